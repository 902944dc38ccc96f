package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.postload.PostloadReporter;
import app.retention.RetentionReporter;
import sdk.app.AppHolder;
import server.StandInServer;

/** The retention and postload reports reach the backend's callback paths (the stand-in server) once each. */
@RunWith(RobolectricTestRunner.class)
public class CallbackReportsTest {

    private static final String RETENTION = "/api/v7/toutiao/postload_retention/";
    private static final String IPU = "/api/v7/toutiao/postload_ipu/";

    private final BlockingQueue<StandInServer.Request> received = new LinkedBlockingQueue<>();
    private final Map<String, StandInServer.Handler> served = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        for (String path : new String[]{RETENTION, IPU}) {
            StandInServer.Handler handler = StandInServer.route(path, null);
            served.put(path, handler);
            StandInServer.route(path, r -> {
                received.add(r);
                return handler.handle(r);
            });
        }
    }

    @After
    public void tearDown() {
        served.forEach(StandInServer::route);
        StandInServer.stop();
    }

    /** The next request that reached a callback path, or null when none came within about a second. */
    private StandInServer.Request next() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            StandInServer.Request r = received.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void retentionReportReachesTheServerOnce() throws Exception {
        AppHolder.getInstance().createInstance(RetentionReporter.class).report(6);

        StandInServer.Request r = next();
        assertNotNull(r);
        assertTrue(r.path.startsWith(RETENTION));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), r.lastSegment());
        new JSONObject(r.param("data"));
        assertNull(next());
    }

    @Test
    public void postloadReportCarriesTheAdEventOnce() throws Exception {
        Map<String, String> event = new HashMap<>();
        event.put("ad_key", "splash_ad");
        event.put("ad_action", "impression");
        AppHolder.getInstance().createInstance(PostloadReporter.class).report(event);

        StandInServer.Request r = next();
        assertNotNull(r);
        assertTrue(r.path.startsWith(IPU));
        JSONObject data = new JSONObject(r.param("data"));
        assertEquals("splash_ad", data.getString("ad_key"));
        assertEquals("impression", data.getString("ad_action"));
        assertNull(next());
    }
}
