/*
 * Runs the Baidu adapter end to end through the mediation provider. Each test starts the SDKs with
 * initSdks, shows a served slot either as a screen or inside a view container, taps the ad and
 * then its close control, and compares the recorded event names with the expected order. Each case
 * row gives its tap targets as visible text or a view id, so one loop covers every ad type.
 * resetSdk clears the initializer's static flag and the interstitial screen's static bean list,
 * because both would otherwise carry over from one test to the next.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.BaiduAdProvider;
import ad.stats.BaiduSdkInitializer;
import cm.mediation.china.interstitial.BaiduInterstitialActivity;
import cm.tt.cmmediationchina.R;

/**
 * The Baidu ("baidu_ad") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("baidu_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the
 * events.
 */
public class BaiduAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() {
        // Both of these are static. Without this reset, a started SDK or a leftover ad bean from
        // an earlier test would still be there.
        BaiduSdkInitializer.initialized = false;
        BaiduInterstitialActivity.sAdBeanList.clear();
    }

    @Override
    protected boolean hearsComplete() {
        // True because Baidu videos report their completion, which is why the screen test expects
        // a "complete" event for each _video type.
        return true;
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        provider.initSdks();
        // type, what is tapped, what closes it: the videos and the interstitial open a screen with a Close
        // button; the splash fills the splash screen, with a Skip button; the h_interstitial is a feed ad in
        // BaiduInterstitialActivity, closed by its close mark.
        Object[][] cases = {{"rewarded_video", "Baidu ad ", "Close"}, {"fullscreen_video", "Baidu ad ", "Close"},
                {"interstitial", "Baidu ad ", "Close"}, {"splash", "Baidu ad ", "Skip"},
                {"h_interstitial", R.id.native_title, R.id.iv_close}};
        for (Object[] c : cases) {
            String key = "baidu_" + c[0];
            showScreen(key);
            if (c[0].equals("h_interstitial")) {
                assertTrue(shown instanceof BaiduInterstitialActivity);
                // The feed ad is drawn in the screen's own layout (layout_baidu_interstitial), not the default one.
                assertNull(find(screen(), R.id.fl_content));
            }
            tap(c[1]);
            tap(c[2]);
            // This runs only when the ad opened a screen, which the close must have finished
            // before the events are compared.
            if (shown != null) {
                assertTrue(key, shown.isFinishing());
                // The finished screen is taken down as Android would.
                shownScreen.pause().stop().destroy();
                idle();
            }
            // For rewarded_video, the full expected list is loaded, impression, clicked, complete,
            // reward, closed. For interstitial, it is only loaded, impression, clicked, closed.
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // The end of a video is its completion; the rewarded one then grants the reward.
            if (c[0].toString().endsWith("_video")) expected.add("complete");
            if (c[0].equals("rewarded_video")) expected.add("reward");
            // Closed once.
            expected.add("closed");
            assertEquals(key, expected, events);
        }
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        provider.initSdks();
        // type, what is tapped, what closes it
        Object[][] cases = {{"banner", "Baidu ad ", "\u00d7"}, {"native", "Baidu ad ", "\u00d7"},
                {"custom_native", R.id.native_title, R.id.iv_ad_dislike}};
        for (Object[] c : cases) {
            String key = "baidu_" + c[0];
            FrameLayout container = showInView(key);
            tap(c[1]);
            tap(c[2]);
            // Every view ad must report exactly these four events in this order. A repeated close
            // or a missing impression makes the lists differ.
            assertEquals(key, List.of("loaded", "impression", "clicked", "closed"), events);
            // The closed ad is gone from the container.
            assertNull(key, find(container, c[1]));
        }
    }

    /** The interstitial loads with no listener, as the adapter's other loads do. */
    @Test
    public void interstitialLoadsWithoutAListener() {
        // The null last argument is the listener, and true means the load was accepted. idle()
        // then lets whatever the load posted run before the test ends.
        assertTrue(new BaiduAdProvider().loadInterstitial("1", 0, 0, null));
        idle();
    }

    @Test
    public void unknownSlotFails() {
        provider.initSdks();
        // The key is served but its slot yields no ad, so the mediation must report no fill.
        assertNoFill("baidu_no_fill");
    }

    @Test
    public void sdkStartsWithTheServedAppId() {
        // This is checked first to show the SDK is unstarted, which the following no-request check
        // depends on.
        assertFalse(BaiduSdkInitializer.isInitialized());
        // Not started: the slot is not requested.
        assertNotRequested("baidu_banner");

        provider.initSdks();
        assertTrue(BaiduSdkInitializer.isInitialized());
    }
}
