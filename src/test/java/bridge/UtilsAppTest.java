/*
 * Exercises the UtilsApp calls the game makes, against a plain Robolectric activity. Nothing is
 * really displayed. The activity shadow records the next started intent and ShadowToast keeps the
 * latest toast, and the tests read those records. The activity is a field, so each test gets a new
 * one.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.alvaza.bridge.UtilsApp;
import com.alvaza.ui.ErrorInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The game's app calls: start a screen by class name with extras, e-mail, the app's icon as PNG bytes, toasts. */
@RunWith(RobolectricTestRunner.class)
public class UtilsAppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void startsAScreenByNameWithTheExtrasItCanCarry() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("info", "level 3 failed");
        // Each boxed value must arrive as the matching extra type, Integer as int, Long as long
        // and Boolean as boolean, for the typed getters below to find it.
        extras.put("level", 3);
        extras.put("score", 12L);
        extras.put("sound", true);
        extras.put("items", new int[]{1, 2}); // not a plain value: dropped
        // The return value reports whether a screen was started.
        assertTrue(UtilsApp.startActivity(activity, ErrorInfoActivity.class.getName(), extras));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("level 3 failed", started.getStringExtra("info"));
        assertEquals(3, started.getIntExtra("level", 0));
        assertEquals(12L, started.getLongExtra("score", 0));
        assertTrue(started.getBooleanExtra("sound", false));
        assertFalse(started.hasExtra("items"));

        // An empty class name starts nothing and returns false.
        assertFalse(UtilsApp.startActivity(activity, "", extras));
    }

    @Test
    public void emailGoesToAMailAppAsMailto() {
        UtilsApp.sendEmail(activity, "help@service.example");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the inner intent is read back from
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:help@service.example"), mail.getData());

        UtilsApp.sendEmail(activity, "");
        // With an empty address no mail app is opened; the toast is the only feedback.
        assertEquals("No e-mail address given.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void iconComesAsPngBytesAndAnUnknownNameAsNone() {
        byte[] png = UtilsApp.getAppMipmap("ic_launcher");
        // The bytes decode back into the launcher bitmap, which is 48 pixels wide.
        Bitmap icon = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(48, icon.getWidth());
        // Unknown names give an empty array rather than null, so callers can test the length.
        assertEquals(0, UtilsApp.getAppMipmap("no_such_icon").length);
        assertEquals(0, UtilsApp.getAppDrawable("no_such_image").length);
    }

    @Test
    public void aLongToastAfterAShortOneShowsLong() {
        UtilsApp.toast("saved", false);
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // A toast after a short one must use its own duration and not keep the earlier toast's.
        UtilsApp.toast("level 3 unlocked", true);
        assertEquals("level 3 unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
