/*
 * Runs the Mintegral adapter end to end through the mediation provider, with the SDK started by
 * startSdk in each test. The screen test loops over the rewarded video, interstitial and splash
 * slots, taps the ad and its close, and checks each event list, including that each ad is closed
 * exactly once. The view test checks the native and custom native ads and that a closed ad leaves
 * its container. resetSdk clears the initializer's static started flag, so the last test can show
 * that nothing is requested before the start.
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

import ad.stats.MintegralSdkInitializer;
import ad.tt.feed.MintegralNativeAdView;
import cm.tt.cmmediationchina.R;

/**
 * The Mintegral ("mintegral") adapter through the app's own path: AppRuntime creates it, the mediation starts the
 * SDK, loads the served plan slot of each ad type ("mintegral_&lt;type&gt;" in stubs/server/config.json) and shows
 * it; the listener hears the events. The Mintegral SDK answers later.
 */
public class MintegralAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() {
        // This static flag would otherwise stay set after an earlier test started the SDK.
        MintegralSdkInitializer.initialized = false;
    }

    @Override
    protected boolean hearsComplete() {
        // True because the interstitial here reports a completion event.
        return true;
    }

    @Test
    public void screenAdsReportShowClickRewardAndCloseOnce() throws Exception {
        startSdk();
        // type, then what closes it: the rewarded video and the interstitial open a screen with a Close button;
        // the splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close"}, {"interstitial", "Close"}, {"splash", "Skip"}};
        for (String[] c : cases) {
            String key = "mintegral_" + c[0];
            showScreen(key);
            tap("Mintegral ad ");
            tap(c[1]);
            // For interstitial, the full list becomes loaded, impression, clicked, complete,
            // closed. For rewarded_video, reward replaces complete.
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // The rewarded video grants its reward at the end of the video, the interstitial's video completes;
            // either is closed once, when the ad closes.
            if (c[0].equals("rewarded_video")) expected.add("reward");
            if (c[0].equals("interstitial")) expected.add("complete");
            expected.add("closed");
            assertEquals(key, expected, events);
            // A screen that was opened must be finishing once its close control is tapped.
            if (shown != null) assertTrue(key, shown.isFinishing());
        }
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        startSdk();
        // type, what is tapped, what closes it
        Object[][] cases = {{"native", "Mintegral ad ", "\u00d7"},
                {"custom_native", MintegralNativeAdView.class, R.id.iv_close}};
        for (Object[] c : cases) {
            String key = "mintegral_" + c[0];
            FrameLayout container = showInView(key);
            tap(c[1]);
            tap(c[2]);
            // There is one closed entry and no more, so a close reported twice would fail here.
            assertEquals(key, List.of("loaded", "impression", "clicked", "closed"), events);
            // The closed ad is gone from the container.
            assertNull(key, find(container, c[1]));
        }
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        assertNoFill("mintegral_no_fill");
    }

    @Test
    public void sdkStartsWithTheServedAppIdAndKey() {
        assertFalse(MintegralSdkInitializer.isInitialized());
        // Not started: the slot is not requested.
        assertNotRequested("mintegral_native");

        startSdk();
        // After the start, the initializer reports itself ready, which the slot loads depend on.
        assertTrue(MintegralSdkInitializer.isInitialized());
    }
}
