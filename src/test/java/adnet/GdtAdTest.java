/*
 * Runs the GDT adapter end to end through the mediation provider. startSdk calls initSdks, and
 * each test then shows served slots as screens or in view containers. It taps the ad and its close
 * control, then checks the event order, the app screen class the ad appeared in, and that the
 * screen finished. For view ads, the test also checks that the close mark has a real size and that
 * closing empties the ad's holder. resetSdk clears the initializer's static started flag, so the
 * last test can show that a slot is not requested before the SDK starts.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ad.kuaishou.GdtAdAdapter;
import ad.stats.GdtSdkInitializer;
import cm.tt.cmmediationchina.R;

/**
 * The GDT ("gdt") adapter through the app's own path: AppRuntime creates it, the mediation loads the served plan
 * slot of each ad type ("gdt_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the events.
 */
public class GdtAdTest extends AdNetworkTest {
    @Override
    protected void resetSdk() {
        // This static flag would otherwise stay set after an earlier test started the SDK.
        GdtSdkInitializer.initialized = false;
    }

    @Override
    protected void startSdk() {
        // Starting goes through the provider's initSdks, the same call the other adapter tests
        // make directly.
        provider.initSdks();
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        startSdk();
        // type, what closes it, the app's ad screen it is shown in ("" for none): the videos and the interstitials
        // open the ad's screen with a Close button; the splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close", ""}, {"fullscreen_video", "Close", ""},
                {"interstitial", "Close", "InterstitialTransparentAdActivity"},
                {"h_interstitial", "Close", "GdtInterstitialActivity"}, {"splash", "Skip", "CMSplashAdActivity"}};
        for (String[] c : cases) {
            String key = "gdt_" + c[0];
            showScreen(key);
            tap("GDT ad ");
            tap(c[1]);
            // For rewarded_video, this list grows to loaded, impression, clicked, reward, closed.
            // For the other types, it is loaded, impression, clicked, closed.
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
            assertEquals(key, expected, events);
            // The class name shows where the ad was drawn. For example, the h_interstitial row
            // expects GdtInterstitialActivity, and the video rows expect "" because they open no
            // app screen.
            assertEquals(key, c[2], shown == null ? "" : shown.getClass().getSimpleName());
            if (shown != null) assertTrue(key, shown.isFinishing());
        }
    }

    @Test
    public void viewAdsReportShowClickAndClose() {
        startSdk();
        // type, what is tapped, what closes it (the native banner has no close)
        Object[][] cases = {{"banner", "GDT ad ", "\u00d7"}, {"native", "GDT ad ", "\u00d7"},
                {"custom_native", R.id.btn_download, R.id.img_ad_close}, {"native_banner", R.id.tv_title, null}};
        for (Object[] c : cases) {
            String key = "gdt_" + c[0];
            FrameLayout container = showInView(key);
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // The native_banner row has no close mark, so its expected list ends at clicked and
            // nothing more is tapped.
            if (c[2] != null) {
                // The close mark is there to be seen and tapped.
                View close = find(screen(), c[2]);
                // A zero width or height would mean the mark was laid out but could not be seen or
                // tapped.
                assertTrue(key, close.getWidth() > 0 && close.getHeight() > 0);
                tap(c[2]);
                expected.add("closed");
                // Closing removes the ad's views from the holder the container keeps as its first
                // child, leaving it with 0 children.
                assertEquals(key, 0, ((ViewGroup) container.getChildAt(0)).getChildCount());
            }
            assertEquals(key, expected, events);
        }
    }

    /** The interstitial loads with no listener, as the adapter's other loads do. */
    @Test
    public void interstitialLoadsWithoutAListener() {
        // The null last argument is the listener, and true means the load was accepted even so.
        assertTrue(new GdtAdAdapter().loadInterstitial("1", 0, 0, null));
        idle();
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        // The slot id is not one GDT gives out.
        assertNoFill("gdt_no_fill");
    }

    @Test
    public void slotsLoadOnceTheSdkIsStarted() {
        // Not started yet: the GDT slot is not requested.
        assertNotRequested("gdt_banner");

        startSdk();
        assertTrue(GdtSdkInitializer.isInitialized());
        // The same key that went unrequested above now loads, because only the SDK start changed.
        load("gdt_banner");
    }
}
