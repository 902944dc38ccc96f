/*
 * Runs the splash's login against StandInServer, then reads back through the game-side account
 * utilities what that login stored. LoginHelper.login reports through a Kotlin function type, so
 * the Java lambda has to return Unit.INSTANCE. The code goes into an AtomicInteger because the
 * callback may arrive on another thread. The wait loop alternates between idling the main looper
 * and sleeping for up to five seconds, since the reply may need both background work and
 * main-thread delivery.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvaza.bridge.UtilsAccount;
import com.alvaza.bridge.UtilsUnityPhone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import module.base.common.account.login.LoginHelper;
import server.StandInServer;

/** The game reads the account that the splash's login left: the login reply as served, the bound and device states. */
@RunWith(RobolectricTestRunner.class)
public class UtilsAccountTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void gameReadsTheLoginTheSplashMade() throws Exception {
        AtomicInteger code = new AtomicInteger();
        LoginHelper.login((c, ok) -> {
            code.set(c);
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 5000;
        while (code.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A code of zero would mean the callback never came within the wait.
        assertEquals(1, code.get());
        JSONObject login = new JSONObject(UtilsAccount.getOriginalLoginInfo());
        // The stored login info holds the reply JSON. The token-length check confirms the full
        // token under data was kept.
        assertEquals(64, login.getJSONObject("data").getString("access_token").length());
        assertFalse(UtilsAccount.isWechatBind());
        // A fresh login leaves the account unbound and the device not flagged.
        assertFalse(UtilsUnityPhone.isDeviceException());
    }
}
