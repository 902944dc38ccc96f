/*
 * Wires CoreHolder, AppHolder and ModuleHolder by hand under a plain Application before each test,
 * without booting the app. The tests check that JSON loaded into a container reaches the game
 * bridge and that every alias accessor returns one cached instance. They also check that unknown
 * or mismatched keys give null while Ticker gives a new object per call.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvaza.bridge.UtilsUnityConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ad.abtest.AbTestConfig;
import ad.base.IdProvider;
import ad.base.RequestClient;
import ad.base.Ticker;
import ad.base.impl.HttpRequestClient;
import app.device.JsonUtils;
import app.network.ActivityTracker;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;
import sdk.extra.ModuleHolder;

/**
 * The containers wired as ServerConfig.init wires them (the application set, each registered with JsonUtils; the
 * ad registry AppRuntime waits for the ad networks' adapters to compile).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContainersTest {

    private Application app;

    @Before
    public void wire() {
        app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppHolder.setApplication(app);
        ModuleHolder.setApplication(app);
        // Registration has to happen before the first test's loadConfig, which goes through
        // JsonUtils.
        JsonUtils.register(CoreHolder.getInstance());
        JsonUtils.register(AppHolder.getInstance());
        JsonUtils.register(ModuleHolder.getInstance());
    }

    @Test
    public void abTestConfigLoadedIntoTheContainerReachesTheGame() throws Exception {
        // The id and index come back by two routes: index 2 through the bridge's getAbTestIndex,
        // and id "t7" through the IdProvider binding. The version is not asserted.
        JsonUtils.loadConfig(new JSONObject("{\"id\":\"t7\",\"version\":3,\"index\":2}"), IdProvider.class, AbTestConfig.class);
        assertEquals(2, UtilsUnityConfig.getAbTestIndex());
        assertEquals("t7", CoreHolder.getObjectFactory().createInstance(IdProvider.class).getId());
    }

    @Test
    public void aliasNamesHandOutTheContainersInstances() {
        assertSame(app, CoreHolder.getApplication());
        assertSame(app, AppHolder.getApplication());
        // The first lookup fixes the instance. Every later lookup, by any alias or with the
        // matching implementation class, must return that same object.
        RequestClient client = CoreHolder.getInstance().createInstance(RequestClient.class);
        assertTrue(client instanceof HttpRequestClient);
        assertSame(client, CoreHolder.getFactory().createInstance(RequestClient.class));
        assertSame(client, CoreHolder.getObjectFactory().createInstance(RequestClient.class, HttpRequestClient.class));

        ActivityTracker tracker = AppHolder.getInstance().createInstance(ActivityTracker.class);
        assertSame(tracker, AppHolder.getContainer().createInstance(ActivityTracker.class));
        assertSame(tracker, AppHolder.createBusiness(ActivityTracker.class));
        assertSame(tracker, AppHolder.create(ActivityTracker.class));
        // ActivityTracker's own getInstance also hands out the container's instance.
        assertSame(tracker, ActivityTracker.getInstance());
        assertSame(ModuleHolder.sInstance, ModuleHolder.getFactory());
    }

    @Test
    public void unknownKeysGiveNothingAndTimersAreOnePerCaller() {
        // A type with no binding gives null rather than throwing.
        assertNull(CoreHolder.getInstance().createInstance(Runnable.class));
        // Naming an implementation class that does not match the binding also gives null.
        assertNull(CoreHolder.getInstance().createInstance(RequestClient.class, AbTestConfig.class));
        assertTrue(CoreHolder.getInstance().isClassInterfaceExist(Ticker.class));
        // Ticker is registered but not cached, so each call builds a new one and callers never
        // share timer state.
        assertNotSame(CoreHolder.getInstance().createInstance(Ticker.class), CoreHolder.getInstance().createInstance(Ticker.class));
    }
}
