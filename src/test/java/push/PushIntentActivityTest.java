/*
 * Launches PushIntentActivity with a notification payload and checks what it starts. The payload
 * arrives either as the intent's data URI or in the JMessageExtra string extra. When its n_extras
 * carries a scene, the activity starts the splash action with type "notification" and that scene;
 * in every case it finishes itself during onCreate.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cm.push.activity.PushIntentActivity;

/** A notification tap: the payload is parsed and the splash opens with the notification's scene; the screen always finishes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushIntentActivityTest {

    /**
     * Only create() runs, so the checks see what onCreate did.
     */
    private PushIntentActivity tap(Intent intent) {
        return Robolectric.buildActivity(PushIntentActivity.class, intent).create().get();
    }

    @Test
    public void payloadInTheDataUriOpensTheSplashWithItsScene() {
        String payload = "{\"msg_id\":\"58546795\",\"rom_type\":1,\"n_title\":\"Daily\",\"n_content\":\"New words\","
                + "\"n_extras\":{\"scene\":\"daily_words\"}}";
        PushIntentActivity activity = tap(new Intent().setData(Uri.parse(payload)));

        assertTrue(activity.isFinishing());
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The splash is opened by its action string, not by class.
        assertEquals("com.seventh.round.bigword.action.splash", splash.getAction());
        assertEquals("notification", splash.getStringExtra("intent_extra_type"));
        assertEquals("daily_words", splash.getStringExtra("intent_extra_scene"));
    }

    @Test
    public void payloadWithoutExtrasOpensNothing() {
        // This payload has no n_extras, so there is no scene to open.
        Intent intent = new Intent().putExtra("JMessageExtra", "{\"msg_id\":\"58546796\",\"rom_type\":0}");
        PushIntentActivity activity = tap(intent);

        assertTrue(activity.isFinishing());
        // Both the application's and the activity's shadows are checked, so no start happened
        // through either context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
