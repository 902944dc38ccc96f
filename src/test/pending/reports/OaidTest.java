package reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.device.DeviceInfo;
import app.oaid.OaidCallback;
import app.oaid.OaidService;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;

/**
 * The OAID request through the container's OaidService. No certificate for the MSA SDK ships (its check stays in
 * force), so the SDK answers its certificate error: the success of a fresh request can't be reached or tested here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OaidTest {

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
        Application app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppHolder.setApplication(app);
        service = AppHolder.getInstance().createInstance(OaidService.class);
        service.addListener(callback);
    }

    @After
    public void tearDown() {
        service.removeListener(callback);
    }

    /** The SDK's certificate error is told once as failure (the timeout that follows stays silent); nothing is stored. */
    @Test
    public void sdkErrorTellsFailureOnce() {
        service.requestOaid();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(List.of("failure"), results);
        assertEquals("", DeviceInfo.getLibOaid());
    }

    /** A stored OAID answers at once, without the SDK. */
    @Test
    public void storedOaidAnswersAtOnce() {
        DeviceInfo.setOaid("0a1b2c3d-0000-4000-8000-00000000abcd");
        service.requestOaid();

        assertEquals(List.of("success 0a1b2c3d-0000-4000-8000-00000000abcd"), results);
    }
}
