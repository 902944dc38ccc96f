/*
 * Launches UnityPlayerActivity the way the splash does, then checks three things: its view tree
 * and the splash overlay's timing, the relay of music-volume changes, and the show and close log
 * events. setUp wraps the handler StandInServer held for the log path. The wrapper records the key
 * of each request whose event parameter is unity, then passes the request to the previous handler,
 * so logging still gets its normal answer. tearDown restores that handler before stopping the
 * server. Events go into a CopyOnWriteArrayList because the log requests may be answered on
 * another thread.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvaza.app.view.SplashView;
import com.alvaza.bridge.UtilsAndroidMkv;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/**
 * The game screen that the splash opens: the engine's view under the splash overlay, which goes when its progress
 * ends or, past the splash-ad level, when its splash ad ends.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static final String LOG_PATH = "/api/v7/log/";
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StandInServer.Handler logHandler;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Routing null for the path returns the handler it replaced. That handler is kept both to
        // delegate to and to restore in tearDown.
        logHandler = StandInServer.route(LOG_PATH, null);
        StandInServer.route(LOG_PATH, request -> {
            if ("unity".equals(request.param("event"))) {
                events.add(request.param("key"));
            }
            // Delegating keeps the log endpoint's reply unchanged, so the activity sees the same
            // response as without the wrapper.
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

        // The engine's view is the container's first child. Its own first child is a TextView
        // whose text shows the engine's state: running, paused, and the last volume it heard.
        FrameLayout container = activity.findViewById(com.alvaza.bridge.R.id.fl_container);
        UnityPlayer player = (UnityPlayer) container.getChildAt(0);
        TextView game = (TextView) player.getChildAt(0);
        assertTrue(game.getText().toString().contains("running"));
        // The asset-pack wrapper's singleton must exist once the activity has been set up.
        assertNotNull(AssetPackManagerWrapper.getInstance());
        SplashView splash = activity.findViewById(R.id.view_splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNotNull(splash.findViewById(R.id.splash_pb));

        // Level 1 shows no splash ad: the bar runs to 2000 in steps of 10 ms, then the overlay hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Idling 2100 ms leaves a margin past the bar's end, so the hide posted when the bar
        // finishes has run.
        assertEquals(View.GONE, splash.getVisibility());

        // While in front, the engine hears the music volume when it changes; once paused, no more.
        setMusicVolume(activity, 3);
        assertTrue(game.getText().toString().endsWith("volume 3"));
        controller.pause();
        assertTrue(game.getText().toString().contains("paused"));
        setMusicVolume(activity, 5);
        // After the pause, the change to 5 never reaches the engine, so the text still ends at
        // volume 3.
        assertTrue(game.getText().toString().endsWith("volume 3"));
        // Resuming and then finishing makes the next pause a finishing one, which is the only
        // pause that logs close.
        controller.resume();
        activity.finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The base logs the screen's show and, only for the pause that finishes it, its close.
        long end = System.currentTimeMillis() + 5000;
        // The log requests are sent asynchronously. The loop polls for up to five seconds until
        // both events arrive, instead of asserting straight away.
        while (events.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The earlier pause did not finish the screen, so it must add nothing; otherwise the list
        // would hold three entries.
        assertEquals(List.of("show", "close"), events);
    }

    /**
     * Sets the music stream volume, then signals a change on the settings URI for the music volume
     * so content observers on it fire. It idles the main looper so their callbacks have run before
     * the caller reads the game text.
     */
    private static void setMusicVolume(Context context, int volume) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        context.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pastTheSplashAdLevelTheOverlayHoldsASplashAdUntilItIsSkipped() throws Exception {
        // Loads the served config and starts the ad SDKs, both of which must be ready before a
        // splash ad can show.
        UtilsUnityAdTest.configAndAdSdks();
        UtilsAndroidMkv.putInt("cur_level", 2); // the game's level, above SplashAdConfigBean's
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SplashView splash = activity.findViewById(R.id.view_splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Without the ad the overlay would be gone by now.
        assertEquals(View.VISIBLE, splash.getVisibility());
        // The splash ad renders inside fl_ad. Its skip control is found by its visible text, and
        // the first match is tapped.
        ViewGroup ad = splash.findViewById(com.alvaza.bridge.R.id.fl_ad);
        ArrayList<View> skip = new ArrayList<>();
        ad.findViewsWithText(skip, "Skip", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Ending the ad by skipping it is the other way the overlay goes away.
        assertEquals(View.GONE, splash.getVisibility());
    }
}
