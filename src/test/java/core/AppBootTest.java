/*
 * Runs with the manifest's application, so Robolectric boots HApplication before each test. The
 * first test checks that every holder got the same Application. It also checks that
 * ServiceLocator's accessors return the very instances the containers hold. The second runs a real
 * config request against StandInServer and waits for ConfigModule's main switch to turn on once
 * the request ends.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvaza.app.HApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.base.RequestClient;
import module.model.core.base.config.ConfigModule;
import server.StandInServer;
import app.ad.api.AdProvider;
import app.base.BaseApplication;
import app.compat.ServerConfig;
import app.compat.ServiceLocator;
import app.config2.RemoteConfig;
import sdk.ads.mediation.AppRuntime;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;
import sdk.extra.ModuleHolder;

/** The manifest's HApplication boots and ServerConfig.init wires the four containers. */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void applicationWiresTheFourContainers() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric created the application class named in the manifest, not a plain
        // Application.
        assertSame(HApplication.class, app.getClass());
        assertSame(app, BaseApplication.getInstance());
        assertSame(app, CoreHolder.getApplication());
        assertSame(app, AppHolder.getApplication());
        assertSame(app, AppRuntime.getApplication());
        assertSame(app, ModuleHolder.getApplication());
        // The channel value shows ServerConfig.init already ran during boot.
        assertEquals("OTHER", ServerConfig.config.getChannel());
        // assertSame checks caching: ServiceLocator returns the same object the container gave
        // out, not a new one of the same class.
        assertSame(CoreHolder.getInstance().createInstance(RequestClient.class), ServiceLocator.createCore(RequestClient.class));
        assertSame(AppHolder.getInstance().createInstance(RemoteConfig.class), ServiceLocator.createBusiness(RemoteConfig.class));
        assertSame(AppRuntime.getInstance().createInstance(AdProvider.class), ServiceLocator.createAdManager());
    }

    @Test
    public void endOfAConfigRequestReachesTheApplicationsConfigHook() throws Exception {
        StandInServer.start();
        try {
            ConfigModule module = ModuleHolder.sInstance.createInstance(ConfigModule.class);
            // The module is initialised before the request is fired, so it is ready when the
            // config arrives.
            module.init();
            RemoteConfig config = AppHolder.getInstance().createInstance(RemoteConfig.class);
            assertTrue(config.requestConfigAsync(6, "permission_after_req_config"));
            // The sleep comes before idle so the background reply has time to land before
            // main-looper callbacks run. At most 250 rounds give about five seconds.
            for (int i = 0; i < 250 && !module.isMainEnabled(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(module.isMainEnabled());
        } finally {
            StandInServer.stop();
        }
    }
}
