/*
 * Fetches the remote config through the game bridge from the StandInServer that is started before
 * the test and stopped after it. A counting listener is registered, the async request is fired,
 * and the main looper is pumped until the listener has run or five seconds pass. The served game
 * settings are then read back as JSON.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.bridge.UtilsUnityConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

/** The game asks for the remote config, hears when it is in, and reads the served game settings. */
@RunWith(RobolectricTestRunner.class)
public class UtilsUnityConfigTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void requestedConfigReachesTheGame() throws Exception {
        AtomicInteger loaded = new AtomicInteger();
        // The listener counts its calls rather than setting a flag, so the later equality check
        // also fails if it fires twice.
        UtilsUnityConfig.addConfigListener(loaded::incrementAndGet);
        UtilsUnityConfig.requestConfigAsync(false);
        long end = System.currentTimeMillis() + 5000;
        while (loaded.get() == 0 && System.currentTimeMillis() < end) {
            // Each idleFor moves the paused main looper's clock on, so posted callbacks run. The
            // sleep gives the background request thread real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // If the deadline ran out first, loaded is still 0 and this fails.
        assertEquals(1, loaded.get());
        assertTrue(UtilsUnityConfig.isConfigLoaded());
        // The game's settings: the "config" object inside the served config (stubs/server/config.json).
        JSONObject game = new JSONObject(UtilsUnityConfig.getConfig());
        assertTrue(game.getBoolean("sign_in_wx"));
        assertEquals(30, game.getInt("config_time"));
    }
}
