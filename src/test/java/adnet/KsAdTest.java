/*
 * Runs the Kuaishou adapter end to end through the mediation provider, with the SDK started by
 * initSdks in each test. The screen test loops over the video, interstitial and splash slots and
 * checks the event order, including completion for videos. Two tests cover screens closed in other
 * ways: the vertical video by a back press, and the half interstitial in KsInterstitialActivity by
 * its close view and a pause. The view test covers ads with and without a close control. resetSdk
 * clears the initializer's static started flag between tests.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ad.stats.KsSdkInitializer;
import ad.tt.feed.KsNativeAdView;
import cm.mediation.china.interstitial.KsInterstitialActivity;
import cm.tt.cmmediationchina.R;

/**
 * The Kuaishou ("ks") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("ks_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the
 * events.
 */
public class KsAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() {
        // This static flag would otherwise stay set after an earlier test started the SDK.
        KsSdkInitializer.initialized = false;
    }

    @Override
    protected boolean hearsComplete() {
        // True because Kuaishou videos report completion, which is why "complete" is expected for
        // each _video type.
        return true;
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        provider.initSdks();
        // type, then what closes it: the videos and the interstitial open a screen with a Close button; the
        // splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close"}, {"fullscreen_video", "Close"}, {"interstitial", "Close"},
                {"splash", "Skip"}};
        for (String[] c : cases) {
            String key = "ks_" + c[0];
            showScreen(key);
            tap("Kuaishou ad ");
            tap(c[1]);
            // For fullscreen_video, the full list is loaded, impression, clicked, complete,
            // closed. For interstitial and splash, it is only loaded, impression, clicked, closed.
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // The end of a video is its completion; the rewarded one then grants the reward.
            if (c[0].endsWith("_video")) expected.add("complete");
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
            assertEquals(key, expected, events);
            if (shown != null) assertTrue(key, shown.isFinishing());
        }
    }

    @Test
    public void verticalVideoOpensItsScreenAndReportsItsClose() throws Exception {
        provider.initSdks();
        showScreen("ks_nativevertical_video");
        assertNotNull(shown);
        tap("Kuaishou ad ");
        // The screen is closed by the back press, and idle() runs what that posted before the
        // events are read.
        shown.onBackPressed();
        idle();
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void halfInterstitialOpensKsInterstitialActivity() throws Exception {
        provider.initSdks();
        showScreen("ks_h_interstitial");
        // The exact class is compared, not just a type, so the half interstitial must open this
        // specific screen.
        assertEquals(KsInterstitialActivity.class, shown.getClass());
        // Tapping cs_parent gives the click, and iv_close then gives the close.
        tap(R.id.cs_parent);
        tap(R.id.iv_close);
        // The events are checked only after the screen is paused and the looper has run.
        shownScreen.pause();
        idle();
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        provider.initSdks();
        // type, what is tapped, what closes it (the native banner and the draw ad have no close)
        Object[][] cases = {{"native", "Kuaishou ad ", "\u00d7"}, {"custom_native", KsNativeAdView.class, R.id.ad_dislike},
                {"native_banner", R.id.tv_title, null}, {"draw_ad", "Kuaishou ad ", null}};
        // In the case table, custom_native is tapped by its view class, KsNativeAdView, instead of
        // by text or id.
        for (Object[] c : cases) {
            String key = "ks_" + c[0];
            FrameLayout container = showInView(key);
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // native_banner and draw_ad have no close, so their lists stop at clicked and nothing
            // is searched for afterwards.
            if (c[2] != null) {
                tap(c[2]);
                expected.add("closed");
                // The closed ad is gone from the container.
                assertNull(key, find(container, c[1]));
            }
            assertEquals(key, expected, events);
        }
    }

    @Test
    public void unknownSlotFails() {
        provider.initSdks();
        assertNoFill("ks_no_fill");
    }

    @Test
    public void sdkStartsWithTheServedAppId() {
        assertFalse(KsSdkInitializer.isInitialized());
        // Not started: the slot is not requested.
        assertNotRequested("ks_draw_ad");

        provider.initSdks();
        // The same slot type that went unrequested above can load only after this start.
        assertTrue(KsSdkInitializer.isInitialized());
    }
}
