/*
 * Opens TestAdActivity and configures a fresh ad runtime from stubs/server/config.json in the same
 * way as MediationCoreTest. It clicks the request button and then the show button, idling the main
 * looper after each so posted loads and shows finish. Finally it searches fl_test for a TextView
 * with the expected ad text. The runtime instance is captured when the test object is created and
 * restored afterwards.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvaza.app.main.TestAdActivity;
import com.seventh.round.bigword.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import ad.config.PlatformIdProvider;
import app.ad.api.AdProvider;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/** The ad test screen: "Request" loads view_ad_alert_in through the mediation, "Show" puts the network's ad into fl_test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestAdActivityTest {

    /**
     * Captured at construction, before the test nulls it, so restoreRuntime can put back the
     * instance the app started with.
     */
    private final AppRuntime saved = AppRuntime.instance;

    @After
    public void restoreRuntime() {
        AppRuntime.instance = saved; // other tests keep the ad registry the app booted with
    }

    @Test
    public void requestThenShowPutsTheAdInTheTestFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        // Nulling the instance makes getInstance build a fresh registry for the config loaded
        // below.
        AppRuntime.instance = null;
        // setup() runs create, start and resume, so the buttons exist before the activity becomes
        // the current activity for ads.
        TestAdActivity activity = Robolectric.buildActivity(TestAdActivity.class).setup().get();
        AppRuntime.currentActivity = activity;
        // The ad config as the stand-in server serves it
        String served = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        JSONObject adConfig = new JSONObject(served).getJSONObject("com.seventh.round.bigword").getJSONObject("");
        AppRuntime.getInstance().createInstance(PlatformIdProvider.class).Deserialization(adConfig);
        AdProvider provider = AppRuntime.getInstance().createInstance(AdProvider.class);
        provider.Deserialization(adConfig);
        provider.initSdks();
        // Runs the work SDK initialization posted, before the first click.
        shadowOf(Looper.getMainLooper()).idle();

        // Request must come first: show has nothing to display until the load completes on the
        // looper.
        activity.findViewById(R.id.bt_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.bt_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup frame = activity.findViewById(R.id.fl_test);
        // Exactly one child, which is the ad view that show put in.
        assertEquals(1, frame.getChildCount());
        // The ad's text can sit at any depth in the frame, hence the recursive search.
        assertTrue(shows(frame, "GDT ad 1000000001"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the given text
     * exactly. Any other view, or a group with no match, gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
