/*
 * Runs ConfigManager against StandInServer under a plain Application, so setUp initialises MMKV
 * and ServerConfig itself before each test. request() adds a listener, fires the splash request,
 * pumps the main looper until the listener reports, then removes the listener. The expected config
 * is read from the same stubs file the server serves, under the package name. One test follows a
 * successful load into the registered services and then a later start with the server down. The
 * other swaps the config route for an error reply and afterwards puts the real handler back.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import ad.base.IdProvider;
import ad.config.PlatformIdProvider;
import app.compat.InitConfig;
import app.compat.ServerConfig;
import app.config.ConfigManager;
import app.config2.ConfigListener;
import com.tencent.mmkv.MMKV;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    /**
     * Path of the config endpoint; route() takes it to swap that handler.
     */
    private static final String CONFIG_PATH = "/api/v7/config/";

    /**
     * This package's entry in the served file; its "config" object is what ConfigManager must
     * expose.
     */
    private JSONObject served;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Done here because the plain Application from the Config annotation runs none of the
        // manifest application's startup.
        MMKV.initialize(app);
        ServerConfig.init(app, new InitConfig(false, "api1.service.example", "YOUR_APP_SECRET", "OTHER", "campaign_1", "c3", false), false);
        // The file is read relative to the working directory, so the tests must run from the
        // module root.
        served = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8))
                .getJSONObject(app.getPackageName());
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Makes the splash's config request and waits for its listener; returns {success, tag}. */
    private static Object[] request(ConfigManager config) throws InterruptedException {
        // An array lets the lambda write both values. result[1] stays null until the listener
        // runs, so it doubles as the done flag.
        final Object[] result = new Object[2];
        ConfigListener listener = (success, tag) -> {
            result[0] = success;
            result[1] = tag;
        };
        config.addListener(listener);
        // requestConfigAsync returns true when it starts a request. The tag comes back in the
        // listener, which is how the reply is matched to this call.
        assertTrue(config.requestConfigAsync(6, "permission_after_req_config"));
        // There are up to 500 rounds of idle plus a 20 ms sleep, about ten seconds, before giving
        // up with result[1] still null.
        for (int i = 0; i < 500 && result[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The listener is removed so that a later request() on the same manager doesn't also write
        // into this call's array.
        config.removeListener(listener);
        return result;
    }

    @Test
    public void splashRequestGetsServedConfigAndStoredCopyServesNextStart() throws Exception {
        ConfigManager config = new ConfigManager();
        Object[] result = request(config);
        assertEquals("permission_after_req_config", result[1]);
        assertEquals(true, result[0]);
        assertTrue(config.isConfigLoaded());
        assertEquals(served.getJSONObject("config").toString(), config.getConfigJson().toString());
        assertTrue(config.wxSignIn);
        // the ad config (under its key "") and the A/B test reach the registered services
        assertEquals("5100001", AppRuntime.getInstance().createInstance(PlatformIdProvider.class).getAppId("tt"));
        assertEquals("ab_101", CoreHolder.getInstance().createInstance(IdProvider.class).getId());

        // With the server down, nextStart's load can only succeed from a copy stored by the first
        // request.
        StandInServer.stop();
        ConfigManager nextStart = new ConfigManager();
        assertTrue(nextStart.loadConfigSync());
        assertEquals(served.getJSONObject("config").toString(), nextStart.getConfigJson().toString());
        assertTrue(nextStart.wxSignIn);
    }

    @Test
    public void errorReplyKeepsOldConfigAndReportsFailure() throws Exception {
        ConfigManager config = new ConfigManager();
        assertEquals(true, request(config)[0]);
        // route returns the handler it replaces, and the finally block puts it back so later
        // requests get the normal reply.
        StandInServer.Handler real = StandInServer.route(CONFIG_PATH, request -> StandInServer.Reply.error("busy"));
        try {
            Object[] result = request(config);
            assertEquals("permission_after_req_config", result[1]);
            assertEquals(false, result[0]);
            // A failed refresh reports false and clears the loaded flag but keeps the config from
            // the earlier success.
            assertFalse(config.isConfigLoaded());
            assertEquals(served.getJSONObject("config").toString(), config.getConfigJson().toString());
        } finally {
            StandInServer.route(CONFIG_PATH, real);
        }
    }
}
