/*
 * Exercises CMDialog on a plain Robolectric activity. One test waits past the dialog's early
 * key-ignore window and sends key releases through dispatchKeyEvent. The other shows, dismisses
 * and reshows the dialog with show(true, false) to check the window width.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.DisplayUtils;
import cm.lib.view.CMDialog;

/** A cancelable CMDialog closes when the back key is released, and only then; show(true, ...) sizes it to the screen. */
@RunWith(RobolectricTestRunner.class)
public class CMDialogTest {

    @Test
    public void onlyTheBackKeyCancels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMDialog dialog = new CMDialog(activity);
        dialog.show();
        Thread.sleep(600); // key events in the first 500 ms after creation are ignored

        // A non-back key release must leave the dialog open, so the close that follows comes from
        // the back key specifically.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(dialog.isShowing());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shownAgainAfterADismissItTakesTheScreenWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CMDialog dialog = new CMDialog(activity);
        dialog.show();
        dialog.dismiss();

        // Showing after a dismiss checks that the full-width layout is applied on a later show,
        // not only the first.
        dialog.show(true, false);
        // Compares the window's layout width with DisplayUtils' screen width for the same
        // activity.
        assertEquals(DisplayUtils.getScreenWidth(activity), dialog.getWindow().getAttributes().width);
    }
}
