package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvaza.app.view.SplashView;
import com.seventh.round.bigword.R;
import com.unity3d.player.AssetPackManagerWrapper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** The game screen that the splash opens: the engine's view under the splash overlay, which goes when done. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static final String LOG_PATH = "/api/v7/log/";
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StandInServer.Handler logHandler;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        logHandler = StandInServer.route(LOG_PATH, null);
        StandInServer.route(LOG_PATH, request -> {
            if ("unity".equals(request.param("event"))) {
                events.add(request.param("key"));
            }
            return logHandler.handle(request);
        });
    }

    @After
    public void tearDown() {
        StandInServer.route(LOG_PATH, logHandler);
        StandInServer.stop();
    }

    @Test
    public void splashIntentOpensTheGameUnderTheOverlayThatThenGoes() throws Exception {
        // The intent SplashActivity.goToUnityActivity builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class);
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        UnityPlayerActivity activity = controller.get();

        FrameLayout container = activity.findViewById(com.alvaza.bridge.R.id.fl_container);
        UnityPlayer player = (UnityPlayer) container.getChildAt(0);
        TextView game = (TextView) player.getChildAt(0);
        assertTrue(game.getText().toString().contains("running"));
        assertNotNull(AssetPackManagerWrapper.getInstance());
        SplashView splash = activity.findViewById(R.id.view_splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(splash.findViewById(R.id.splash_pb));

        // Level 1 shows no splash ad: the bar runs to 2000 in steps of 10 ms, then the overlay hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, splash.getVisibility());

        controller.pause();
        assertTrue(game.getText().toString().contains("paused"));
        controller.resume();
        activity.finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The base logs the screen's show and, only for the pause that finishes it, its close.
        long end = System.currentTimeMillis() + 5000;
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(List.of("show", "close"), events);
    }
}
