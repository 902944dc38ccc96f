/*
 * Drives the banner path of UtilsUnityAd on a launched UnityPlayerActivity: request a sized
 * banner, wait for it to load, show it in the frame with id 1001 inside the engine's view, tap it,
 * then hide it. Throughout, a recording IAdCallback writes each event it hears, with the ad key,
 * into heard. configAndAdSdks is also used by UnityPlayerActivityTest. It waits for the served
 * config and then preloads through AdController, and both must happen before any request. tearDown
 * removes all ad listeners so the callback hears nothing from later tests.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvaza.bridge.IAdCallback;
import com.alvaza.bridge.UtilsUnityAd;
import com.alvaza.bridge.UtilsUnityConfig;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.ad.AdController;
import sdk.app.AppHolder;
import server.StandInServer;

/**
 * The game's ad calls on the game screen: a sized request for the served banner key, its load, the show in the
 * 1001 frame over the engine's view, and the events the game's IAdCallback hears.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsUnityAdTest {

    private static final String BANNER = "view_ad_banner";
    /**
     * A CopyOnWriteArrayList, because ad callbacks may arrive on other threads while the test
     * reads the list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /**
     * Each method records a label together with the ad key, so comparing lists checks both the
     * order of events and which ad they came from.
     */
    private final IAdCallback callback = new IAdCallback() {
        public void onInitAsyncComplete(String adKey) {
            heard.add("init");
        }

        public void onAdLoaded(String value, String channelName) {
            heard.add("loaded " + value);
        }

        public void onAdFailed(String value, String channelName, int errorCode, String errorDesc) {
            heard.add("failed " + value);
        }

        public void onAdImpression(String value, String time, String channelName) {
            heard.add("impression " + value);
        }

        public void onAdComplete(String value, String channelName, String errorDesc) {
            heard.add("complete " + value);
        }

        public void onAdReward(String value, String channelName, String errorDesc) {
            heard.add("reward " + value);
        }

        public void onAdClose(String value, String channelName, String errorDesc) {
            heard.add("close " + value);
        }

        public void onAdClick(String value, String channelName, String errorDesc) {
            heard.add("click " + value);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        UtilsUnityAd.removeAllListener();
        StandInServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The served config (with the ad plans) arrives and the ad SDKs start, as on the splash. */
    static void configAndAdSdks() throws Exception {
        // A one-element array lets the lambda change the count, which a captured local variable
        // cannot.
        int[] configs = {0};
        UtilsUnityConfig.addConfigListener(() -> configs[0]++);
        UtilsUnityConfig.requestConfigAsync(false);
        // requestConfigAsync returns at once. The loop idles and sleeps until the listener has
        // counted one config, or five seconds pass.
        long end = System.currentTimeMillis() + 5000;
        while (configs[0] == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Preloading starts only after the config is in, so the ad SDKs start with the served
        // plans in place.
        AppHolder.getInstance().createInstance(AdController.class).preload();
    }

    @Test
    public void bannerLoadsShowsInThe1001FrameAndTheGameHearsItsEvents() throws Exception {
        configAndAdSdks();
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ViewGroup player = (ViewGroup) ((ViewGroup) game.findViewById(com.alvaza.bridge.R.id.fl_container)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);

        UtilsUnityAd.addListener(callback);
        UtilsUnityAd.addListener(callback); // once only
        // The request asks for 600 by 300; the 600 comes back below as the frame width.
        assertTrue(UtilsUnityAd.requestAd(BANNER, "impression", 600, 300));
        idle(3000);
        // A single loaded entry also shows that the second addListener did not register the
        // callback twice.
        assertEquals(List.of("loaded " + BANNER), heard);
        assertTrue(UtilsUnityAd.isLoaded(BANNER));

        // 40 is the top margin, in px, at which the frame is placed.
        UtilsUnityAd.showViewAd(player, BANNER, 40);
        idle(100);
        FrameLayout frame = player.findViewById(1001);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(40, params.topMargin);
        assertEquals(600, params.width); // the width the sized request gave, in px
        assertTrue(frame.getChildCount() > 0);
        // (The mediation then loads the next banner, which the game hears too.)
        assertEquals(List.of("loaded " + BANNER, "impression " + BANNER), heard.subList(0, 2));

        // The tap goes to the first view down the tree that has a click listener, which is the
        // ad's clickable view.
        deepest(frame).performClick();
        idle(100);
        assertTrue(heard.contains("click " + BANNER));

        UtilsUnityAd.hideViewAd(player, BANNER);
        idle(100);
        // Hiding keeps the frame in place but leaves it gone and empty, and the banner is no
        // longer loading.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
        assertFalse(UtilsUnityAd.isLoading(BANNER));
    }

    @Test
    public void parallelPlanWhoseSlotsAllFailIsHeardOnce() throws Exception {
        // The served banner plan with slot ids that no network gives out.
        StandInServer.Handler config = StandInServer.route("/api/v7/config/", null);
        StandInServer.route("/api/v7/config/", request -> {
            JSONObject json = new JSONObject(config.handle(request).body);
            JSONArray rows = json.getJSONObject("data").getJSONObject("").getJSONObject(BANNER)
                    .getJSONArray("plan_list").getJSONObject(0).getJSONArray("ad_list");
            // Every row's first slot gets the ad_id no_fill, so no slot in the plan can fill.
            for (int i = 0; i < rows.length(); i++) rows.getJSONArray(i).getJSONObject(0).put("ad_id", "no_fill");
            return StandInServer.Reply.json(json);
        });
        try {
            configAndAdSdks();
        } finally {
            // Restoring the handler in finally leaves the route as it was even if the config wait
            // throws.
            StandInServer.route("/api/v7/config/", config);
        }
        UtilsUnityAd.addListener(callback);
        assertTrue(UtilsUnityAd.requestAd(BANNER, "impression", 600, 300));
        idle(3000);
        // When every slot fails, the game hears one failed event for the banner, not one per slot.
        assertEquals(List.of("failed " + BANNER), heard);
    }

    /**
     * Walks down through first children and stops at the first view that has a click listener or
     * has no children.
     */
    private static View deepest(View view) {
        while (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !view.hasOnClickListeners()) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view;
    }
}
