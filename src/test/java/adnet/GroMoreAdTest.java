/*
 * Runs the GroMore adapter end to end through the mediation provider, with the SDK started by
 * startSdk in each test. The screen and view tests show served slots, tap the ad and its close
 * control, and compare the event order, the app screen class, and the emptied container. Two tests
 * check template sizing. A page-shown native ad must get a visible height. A template ad shown by
 * hand at 300 dp and WRAP_CONTENT on an xxhdpi device must get 900 px width and keep WRAP_CONTENT
 * height. resetSdk clears the initializer's static flag so each test starts unstarted.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ad.holder.GmNativeHolder;
import ad.mediation.loader.AdMediationManager;
import ad.stats.GromoreSdkInitializer;
import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

/**
 * The GroMore ("tt_comb") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("tt_comb_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the
 * events. The SDK reports its config loaded later on the main thread.
 */
public class GroMoreAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() {
        // This static flag would otherwise stay set after an earlier test started the SDK.
        GromoreSdkInitializer.initialized = false;
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        startSdk();
        // type, what closes it, the app's ad screen it is shown in ("" for none): the videos and the interstitials
        // open the ad's screen with a Close button; the splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close", ""}, {"fullscreen_video", "Close", ""},
                {"interstitial", "Close", "InterstitialTransparentAdActivity"}, {"interstitial_full", "Close", ""},
                {"splash", "Skip", "CMSplashAdActivity"}};
        for (String[] c : cases) {
            String key = "tt_comb_" + c[0];
            showScreen(key);
            tap("GroMore ad ");
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // Only rewarded_video adds a reward, so its list is loaded, impression, clicked,
            // reward, closed. interstitial_full ends with plain closed.
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
            assertEquals(key, expected, events);
            // For example, interstitial must appear in InterstitialTransparentAdActivity, and
            // splash in CMSplashAdActivity.
            assertEquals(key, c[2], shown == null ? "" : shown.getClass().getSimpleName());
            if (shown != null) assertTrue(key, shown.isFinishing());
        }
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        startSdk();
        // type, what is tapped, what closes it: the template ad's own Close button, the self-rendered ad's dislike
        Object[][] cases = {{"native", "GroMore ad ", "Close"}, {"custom_native", R.id.bt_creative, R.id.iv_ad_dislike}};
        for (Object[] c : cases) {
            String key = "tt_comb_" + c[0];
            FrameLayout container = showInView(key);
            tap(c[1]);
            tap(c[2]);
            assertEquals(key, List.of("loaded", "impression", "clicked", "closed"), events);
            // After the close, the holder at the container's first child must have no children
            // left.
            assertEquals(key, 0, ((ViewGroup) container.getChildAt(0)).getChildCount());
        }
    }

    /** A page ad is requested at the SDK's auto height (0): the template ad renders at a height that shows. */
    @Test
    public void nativePageAdHasAVisibleHeight() throws Exception {
        startSdk();
        showScreen("tt_comb_native");
        View ad = find(screen(), "GroMore ad ");
        // A positive height shows that the auto height of 0 was not applied as a literal
        // zero-pixel size.
        assertTrue(ad.getHeight() > 0);
        tap("GroMore ad ");
        // Tapping the laid-out ad must still give the click, so the view is live and not just
        // sized.
        assertEquals(List.of("loaded", "impression", "clicked"), events);
    }

    /** A template ad rendered at a dp width and WRAP_CONTENT height: the width is converted to pixels, not the -2. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void templateAdAtWrapContentHeightKeepsIt() {
        startSdk();
        load("tt_comb_native");
        // pollAd returns the bean loaded for this key, which is then shown by hand after its
        // holder's size is set.
        AdBean bean = ((AdMediationManager) provider).pollAd("tt_comb_native", null);
        // The render's size as the SDK reports it for such an ad (the stand-in reports a measured height instead).
        GmNativeHolder holder = (GmNativeHolder) bean.mObjectAd;
        // The width is given in dp, and the height is the layout constant WRAP_CONTENT, which is
        // -2.
        holder.width = 300;
        holder.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // showAdInView must accept the bean for the container built on the test activity.
        assertTrue(((AdMediationManager) provider).showAdInView(bean, new FrameLayout(activity), null));
        ViewGroup.LayoutParams params = holder.gmNativeAd.getExpressView().getLayoutParams();
        // xxhdpi has density 3, so 300 dp becomes 300 × 3 = 900 px.
        assertEquals(900, params.width);
        // The height must stay WRAP_CONTENT (-2) instead of being scaled like a dp value, which
        // would give -6.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        // The slot id is not one GroMore gives out.
        assertNoFill("tt_comb_no_fill");
    }

    @Test
    public void slotsLoadOnceTheSdkIsStarted() {
        // Not started yet: the GroMore slot is not requested.
        assertNotRequested("tt_comb_interstitial_full");

        startSdk();
        assertTrue(GromoreSdkInitializer.isInitialized());
        // The same key that went unrequested above now loads, because only the SDK start changed.
        load("tt_comb_interstitial_full");
    }
}
