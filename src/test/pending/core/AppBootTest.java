package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alvaza.app.HApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.base.RequestClient;
import app.ad.api.AdProvider;
import app.base.BaseApplication;
import app.compat.ServerConfig;
import app.compat.ServiceLocator;
import app.config2.AdConfig;
import sdk.ads.mediation.AppRuntime;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;
import sdk.extra.ModuleHolder;

/**
 * (Moves to src/test/java/core once sdk.ads.mediation.AppRuntime, and with it ServerConfig and HApplication,
 * compiles.) The manifest's HApplication boots and ServerConfig.init wires the four containers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void applicationWiresTheFourContainers() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(HApplication.class, app.getClass());
        assertSame(app, BaseApplication.getInstance2());
        assertSame(app, CoreHolder.getApplication());
        assertSame(app, AppHolder.getApplication());
        assertSame(app, AppRuntime.getApplication());
        assertSame(app, ModuleHolder.getApplication());
        assertEquals("OTHER", ServerConfig.config.getChannel());
        assertSame(CoreHolder.getInstance().createInstance(RequestClient.class), ServiceLocator.createCore(RequestClient.class));
        assertSame(AppHolder.getInstance().createInstance(AdConfig.class), ServiceLocator.createBusiness(AdConfig.class));
        assertSame(AppRuntime.getInstance().createInstance(AdProvider.class), ServiceLocator.createAdManager());
    }
}
