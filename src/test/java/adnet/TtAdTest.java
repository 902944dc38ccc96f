/*
 * Runs the Pangle adapter through the mediation provider and also calls its listener classes
 * directly. Screen and view tests show served slots, tap the ad, close each slot by its button,
 * its id or a back press, and compare the recorded events. The splash tests advance the main
 * looper clock to check that the close posted one second after a click is reported only once. Two
 * direct tests pass a proxy recorder to the adapter's listeners to check that an unverified
 * reward, or a banner rendered after its timeout, is not delivered. resetSdk clears TTAdSdk's
 * private static initSuccess flag through reflection.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.callback.AdEventListener;
import ad.kuaishou.BannerExpressInteractionListener;
import ad.kuaishou.BannerExpressLoadListener;
import ad.kuaishou.TtAdPlatform;
import ad.kuaishou.TtRewardVideoInteractionListener;
import ad.kuaishou.TtRewardVideoLoadListener;
import ad.stats.TtSdkInitializer;
import cm.tt.cmmediationchina.R;

/**
 * The Pangle/CSJ ("tt") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("tt_&lt;type&gt;", and the app's "splash_ad", in stubs/server/config.json) and shows it;
 * the listener hears the events.
 */
public class TtAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() throws Exception {
        // The SDK's started state outlives a test; each test starts from a stopped SDK.
        java.lang.reflect.Field started = TTAdSdk.class.getDeclaredField("initSuccess");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        startSdk();
        // type, then what closes it: the ad screen's Close, the interstitial page's close button, or back for the
        // vertical video screen, which has no button of its own
        Object[][] cases = {{"rewarded_video", "Close"}, {"fullscreen_video", "Close"},
                {"interstitial", R.id.iv_close}, {"h_interstitial", "Close"}, {"nativevertical_video", "back"}};
        for (Object[] c : cases) {
            String key = "tt_" + c[0];
            showScreen(key);
            tap("Pangle ad ");
            // The vertical video has no button, so it is closed by a back press, and idle() runs
            // what that posts.
            if ("back".equals(c[1])) {
                shown.onBackPressed();
                idle();
            } else {
                tap(c[1]);
            }
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
            // The close is checked on the finished screen first. The full teardown then runs, so a
            // close reported again on destroy would show up as an extra entry.
            if (shown != null) {
                assertTrue(key, shown.isFinishing());
                // The finished screen is taken down as Android would; the close stays reported once.
                shownScreen.pause().stop().destroy();
                idle();
            }
            assertEquals(key, expected, events);
        }
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        startSdk();
        // key, what is tapped, what closes it (the native banner and the draw ad have no close)
        Object[][] cases = {{"splash_ad", "Pangle ad ", "Skip"}, {"tt_custom_splash", "Pangle ad ", "Skip"},
                {"tt_banner", "Pangle ad ", "Close"}, {"tt_native", "Pangle ad ", "Close"},
                {"tt_custom_native", R.id.bt_creative, R.id.iv_ad_dislike}, {"tt_native_banner", R.id.tv_title, null},
                {"tt_draw_ad", "Pangle ad ", null}};
        for (Object[] c : cases) {
            String key = (String) c[0];
            // Only the app's splash_ad key passes "splash" here, and every other key passes
            // "impression".
            showInView(key, key.equals("splash_ad") ? "splash" : "impression");
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // tt_native_banner and tt_draw_ad have no close, so their lists stop at clicked.
            if (c[2] != null) {
                tap(c[2]);
                expected.add("closed");
            }
            assertEquals(key, expected, events);
        }
    }

    @Test
    public void splashClosesOneSecondAfterAClick() {
        startSdk();
        showInView("splash_ad", "splash");
        tap("Pangle ad ");
        assertEquals(List.of("loaded", "impression", "clicked"), events);
        // Moving the main looper clock forward by one second runs the close the click scheduled.
        // Until then, the list stops at clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
        // The splash closing after that is not reported again.
        tap("Skip");
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
    }

    @Test
    public void splashClosedWithinASecondOfAClickReportsOneClose() {
        startSdk();
        showInView("splash_ad", "splash");
        tap("Pangle ad ");
        // Skip is tapped before the one-second close fires. Once that second passes, the list must
        // still hold a single closed.
        tap("Skip");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
    }

    /** A listener for an adapter's own callbacks, as the mediation gives one, recording the name of each call. */
    private AdEventListener recorder() {
        // Any call on the interface appends its method name, whatever the arguments, and returns
        // null, which suits methods that return void or an object.
        return (AdEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdEventListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
    }

    @Test
    public void rewardThePlatformDidNotVerifyIsNotGranted() {
        // The first argument, false, reports the reward as unverified. No listener method may be
        // called, so the list stays empty.
        new TtRewardVideoInteractionListener(new TtRewardVideoLoadListener(null, recorder()))
                .onRewardVerify(false, 0, "", 0, "");
        assertEquals(List.of(), events);
    }

    @Test
    public void bannerRenderedAfterItsTimeoutIsNotDelivered() {
        BannerExpressLoadListener load = new BannerExpressLoadListener(new TtAdPlatform(), recorder(), 0);
        // Running timeoutTask by hand makes the timeout happen before any render.
        load.timeoutTask.run();
        // This render at 640×100 arrives after the timeout. The only recorded call must stay
        // onAdFailed, with no load reported after it.
        new BannerExpressInteractionListener(load, null).onRenderSuccess(null, 640, 100);
        assertEquals(List.of("onAdFailed"), events);
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        assertNoFill("tt_no_fill");
    }

    @Test
    public void initializerReportsReadyAndSlotsLoadOnlyThen() {
        // Not started yet: the TT slot is not requested.
        assertNotRequested("tt_banner");

        List<String> init = new ArrayList<>();
        // The callback records each outcome, so a repeated or failed start would show up in the
        // list.
        TtSdkInitializer.init(app, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                init.add("success");
            }

            @Override
            public void fail(int code, String msg) {
                init.add("fail " + code);
            }
        });
        idle();
        // Exactly one success is expected, with no fail entry.
        assertEquals(List.of("success"), init);
        assertTrue(TtSdkInitializer.isInitialized());
        // The banner that went unrequested above now loads, because the initializer reports ready.
        load("tt_banner");
    }
}
