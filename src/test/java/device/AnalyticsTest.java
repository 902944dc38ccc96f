/*
 * Drives Analytics against StandInServer. setUp starts the server and swaps its log and crash
 * routes for handlers that queue every request and answer code 1; tearDown puts the earlier
 * handlers back and stops the server. Each test calls Analytics.init with URLs resolved against
 * the configured host, triggers an event or a crash, and then waits on the queue while idling the
 * main looper so that work posted there can run.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.compat.PolicyDialogStats;
import app.crash.CrashHandler;
import app.device.Analytics;
import app.device.CommonInfo;
import server.StandInServer;
import sdk.core.CoreHolder;

/** Events and crashes reach the log and crash paths of the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    private static final String LOG = "/api/v7/log/";
    private static final String CRASH = "/api/v7/crash/";

    /**
     * Filled by the route handlers on the server's threads and drained by the test thread;
     * LinkedBlockingQueue makes that hand-off thread-safe and lets poll wait.
     */
    private final BlockingQueue<StandInServer.Request> received = new LinkedBlockingQueue<>();
    /**
     * route answers with the handler it replaces; these are kept so tearDown can restore them and
     * later tests see the server's usual routes.
     */
    private StandInServer.Handler logHandler;
    private StandInServer.Handler crashHandler;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        StandInServer.start();
        logHandler = StandInServer.route(LOG, r -> { received.add(r); return StandInServer.Reply.json(new JSONObject().put("code", 1)); });
        crashHandler = StandInServer.route(CRASH, r -> { received.add(r); return StandInServer.Reply.json(new JSONObject().put("code", 1)); });
        // Set before init, so the URLs that resolveUrl builds carry this host, which
        // aPolicyClickIsPostedToTheLogUrl checks on the request.
        CommonInfo.setHost("api1.service.example");
    }

    @After
    public void tearDown() {
        StandInServer.route(LOG, logHandler);
        StandInServer.route(CRASH, crashHandler);
        StandInServer.stop();
    }

    /**
     * upload is the second argument; false is the mode in which nothing is posted, as
     * withTheLocalLogSettingOnNothingIsPosted shows.
     */
    private void init(boolean upload) {
        Analytics.init(app, upload, false, CommonInfo.resolveUrl(LOG + app.getPackageName()),
                CommonInfo.resolveUrl(CRASH + app.getPackageName()), null);
    }

    /**
     * Waits about five seconds at most: 100 rounds of idling the main looper, each followed by a
     * 50 ms poll. It returns the first request, or null if none came.
     */
    private StandInServer.Request next() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            StandInServer.Request r = received.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aPolicyClickIsPostedToTheLogUrl() throws Exception {
        init(true);

        PolicyDialogStats.reportClick("agree");

        StandInServer.Request r = next();
        assertNotNull(r);
        assertEquals("api1.service.example", r.host);
        assertEquals(LOG + app.getPackageName(), r.path);
        assertEquals("policy_dialog", r.param("event"));
        assertEquals("click", r.param("key"));
        // data holds a JSON string that has to be parsed again before its result field can be
        // read.
        assertEquals("agree", new JSONObject(r.param("data")).getString("result"));
    }

    @Test
    public void withTheLocalLogSettingOnNothingIsPosted() throws Exception {
        init(false);

        PolicyDialogStats.reportShow();

        // Only the queue is polled here, for 300 ms; null means neither route was hit.
        assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aCrashIsWrittenAndReportedOnTheNextStart() throws Exception {
        init(true);
        // The crash handler is confirmed as the default uncaught-exception handler before the
        // crash is logged.
        CrashHandler.enable(true);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // logException stores the crash in CRASH_FILE under the files directory instead of sending
        // it, so the file must exist before the second init.
        Analytics.logException(new IllegalStateException("boom"));
        File file = new File(app.getFilesDir(), Analytics.CRASH_FILE);
        assertTrue(file.isFile());

        // The second init acts as the next start: it finds the stored crash and posts it to the
        // crash path, whose crash parameter carries the exception text.
        init(true);
        StandInServer.Request r = next();
        assertNotNull(r);
        assertEquals(CRASH + app.getPackageName(), r.path);
        assertTrue(r.param("crash").contains("IllegalStateException: boom"));
        // Deleting the file can lag behind the request, so this loops up to 100 times, idling the
        // looper and sleeping 20 ms each time (about two seconds), before asserting that the file
        // is gone.
        for (int i = 0; i < 100 && file.exists(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(file.exists());
    }
}
