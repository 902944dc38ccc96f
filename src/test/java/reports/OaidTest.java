package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.app.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config2.RemoteConfig;
import app.config2.ConfigListener;
import app.device.DeviceInfo;
import app.device.PermissionUtils;
import app.oaid.OaidCallback;
import app.oaid.OaidService;
import sdk.app.AppHolder;
import server.StandInServer;

/**
 * The OAID request through the container's OaidService. No certificate for the MSA SDK ships (its check stays in
 * force), so the SDK answers its certificate error: the success of a fresh request can't be reached or tested here.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidTest {

    /**
     * Records every callback in order, so an assertion on the whole list also proves how many
     * times each outcome was reported.
     */
    private final List<String> results = new ArrayList<>();
    private final OaidCallback callback = new OaidCallback() {
        @Override
        public void onSuccess(String oaid) {
            results.add("success " + oaid);
        }

        @Override
        public void onFailure() {
            results.add("failure");
        }
    };
    private OaidService service;

    @Before
    public void setUp() {
        // The service is kept in a field so that tearDown removes the callback from the very
        // instance it was added to.
        service = AppHolder.getInstance().createInstance(OaidService.class);
        service.addListener(callback);
    }

    @After
    public void tearDown() {
        // Removing the callback keeps answers to later requests out of this test's list.
        service.removeListener(callback);
        StandInServer.stop();
    }

    /** The SDK's certificate error is told once as failure (the timeout that follows stays silent); nothing is stored. */
    @Test
    public void sdkErrorTellsFailureOnce() {
        service.requestOaid();
        // A full minute of looper time lets both the SDK's error and the request's timeout fire,
        // so the single-entry list shows that the timeout added nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(List.of("failure"), results);
        assertEquals("", DeviceInfo.getLibOaid());
    }

    /** A stored OAID answers at once, without the SDK. */
    @Test
    public void storedOaidAnswersAtOnce() {
        // Storing the id beforehand is what routes requestOaid to the immediate answer. No looper
        // idling follows, so the callback must have fired inside requestOaid itself.
        DeviceInfo.setOaid("0a1b2c3d-0000-4000-8000-00000000abcd");
        service.requestOaid();

        assertEquals(List.of("success 0a1b2c3d-0000-4000-8000-00000000abcd"), results);
    }

    /** The splash waits for the OAID and the permission results; the SDK's failure lets it go on to its config check. */
    @Test
    public void splashGoesOnAfterTheSdkError() throws Exception {
        StandInServer.start();
        List<String> tags = new ArrayList<>();
        // Only the tag is kept and the success flag is ignored, because the test waits for one
        // particular step.
        ConfigListener listener = (success, tag) -> tags.add(tag);
        RemoteConfig config = AppHolder.getInstance().createInstance(RemoteConfig.class);
        config.addListener(listener);
        // With the policy already agreed, no policy dialog holds the splash back from requesting
        // the OAID and the permissions.
        PermissionUtils.setPolicyAgreed(true);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Polls up to 100 rounds, each with 50 ms of looper time and a 10 ms real sleep, which
            // is about five seconds of looper time in all. The real sleep lets background threads
            // make progress between rounds.
            for (int i = 0; i < 100 && !tags.contains("permission_after_req_config"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } finally {
            // The listener is removed in finally so that a failed launch does not leave it
            // registered on the config instance.
            config.removeListener(listener);
        }

        // The tag list is the assertion message, showing which steps were reached if the wanted
        // one was not.
        assertTrue(tags.toString(), tags.contains("permission_after_req_config"));
        // The failure comes from the callback registered in setUp, which shows that the splash's
        // request went through the same service.
        assertTrue(results.contains("failure"));
    }
}
