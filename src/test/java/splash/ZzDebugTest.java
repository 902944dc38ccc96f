package splash;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;
import app.config2.AdConfig;
import sdk.app.AppHolder;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugTest {
    @Test
    public void watch() throws Exception {
        StandInServer.start();
        long t0 = System.currentTimeMillis();
        AppHolder.getInstance().createInstance(AdConfig.class).addListener((s, tag) -> {
            System.out.println("DEBUGCFG " + (System.currentTimeMillis() - t0) + " tag=" + tag + " ok=" + s);
            new Throwable().printStackTrace(System.out);
        });
        com.alvaza.bridge.UtilsUnityConfig.requestConfigAsync(false);
        for (int i = 0; i < 60; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50); }
    }
}
