package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ad.config.PlatformIdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.stats.BaiduSdkInitializer;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import cm.mediation.china.interstitial.BaiduInterstitialActivity;
import cm.tt.cmmediationchina.R;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * The Baidu ("baidu_ad") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("baidu_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduAdTest {
    private final List<String> events = new ArrayList<>();
    private AdProvider provider;
    private Activity activity;
    private Activity shown;
    private ActivityController<?> shownScreen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        AppRuntime.instance = null;
        BaiduSdkInitializer.initialized = false;
        BaiduInterstitialActivity.sAdBeanList.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppRuntime.currentActivity = activity;

        String served = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        JSONObject adConfig = new JSONObject(served).getJSONObject("com.seventh.round.bigword").getJSONObject("");
        AppRuntime.getInstance().createInstance(PlatformIdProvider.class).Deserialization(adConfig);
        provider = AppRuntime.getInstance().createInstance(AdProvider.class);
        provider.Deserialization(adConfig);
        provider.addListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded(@NonNull AdInfo info) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(@NonNull AdInfo info) {
                events.add("failed");
            }

            @Override
            public void onAdImpression(@NonNull AdInfo info) {
                events.add("impression");
            }

            @Override
            public void onAdClicked(@NonNull AdInfo info) {
                events.add("clicked");
            }

            @Override
            public void onAdComplete(@NonNull AdInfo info) {
                events.add("complete");
            }

            @Override
            public void onAdReward(@NonNull AdInfo info) {
                events.add("reward");
            }

            @Override
            public void onAdClosed(@NonNull AdInfo info) {
                events.add("closed");
            }
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load(String key) {
        events.clear();
        assertTrue(key, provider.isFormatSupported(key, "impression"));
        idle();
        assertEquals(key, List.of("loaded"), events);
    }

    /** The ad screen the show launched, if any, started as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startLaunched() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            shownScreen = Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next)
                    .setup();
            shown = (Activity) shownScreen.get();
        }
        idle();
    }

    /** Where the shown ad is: the open ad dialog, else the launched ad screen, else the app's screen. */
    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return (shown != null ? shown : activity).getWindow().getDecorView();
    }

    /** The shown view with this id, or a text starting with this. */
    private static View find(View view, Object what) {
        if (what instanceof Integer) return view.findViewById((Integer) what);
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith((String) what)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(Object what) {
        View view = find(screen(), what);
        assertNotNull(String.valueOf(what), view);
        assertTrue(String.valueOf(what), view.performClick());
        idle();
    }

    @Test
    public void screenAdsReportShowClickRewardAndClose() throws Exception {
        provider.release();
        // type, what is tapped, what closes it: the videos and the interstitial open a screen with a Close
        // button; the splash fills the splash screen, with a Skip button; the h_interstitial is a feed ad in
        // BaiduInterstitialActivity, closed by its close mark.
        Object[][] cases = {{"rewarded_video", "Baidu ad ", "Close"}, {"fullscreen_video", "Baidu ad ", "Close"},
                {"interstitial", "Baidu ad ", "Close"}, {"splash", "Baidu ad ", "Skip"},
                {"h_interstitial", R.id.native_title, R.id.iv_close}};
        for (Object[] c : cases) {
            String key = "baidu_" + c[0];
            shown = null;
            load(key);
            assertTrue(key, provider.showAdInActivity(activity, key, "impression"));
            startLaunched();
            if (c[0].equals("h_interstitial")) {
                assertTrue(shown instanceof BaiduInterstitialActivity);
                // The feed ad is drawn in the screen's own layout (layout_baidu_interstitial), not the default one.
                assertNull(find(screen(), R.id.fl_content));
            }
            tap(c[1]);
            tap(c[2]);
            if (shown != null) {
                assertTrue(key, shown.isFinishing());
                // The finished screen is taken down as Android would.
                shownScreen.pause().stop().destroy();
                idle();
            }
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
        provider.release();
        // type, what is tapped, what closes it
        Object[][] cases = {{"banner", "Baidu ad ", "\u00d7"}, {"native", "Baidu ad ", "\u00d7"},
                {"custom_native", R.id.native_title, R.id.iv_ad_dislike}};
        for (Object[] c : cases) {
            String key = "baidu_" + c[0];
            load(key);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            assertTrue(key, provider.showInView(key, container));
            idle();
            tap(c[1]);
            tap(c[2]);
            assertEquals(key, List.of("loaded", "impression", "clicked", "closed"), events);
            // The closed ad is gone from the container.
            assertNull(key, find(container, c[1]));
        }
    }

    @Test
    public void unknownSlotFails() {
        provider.release();
        assertTrue(provider.isFormatSupported("baidu_no_fill", "impression"));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(provider.hasAd("baidu_no_fill"));
    }

    @Test
    public void sdkStartsWithTheServedAppId() {
        assertFalse(BaiduSdkInitializer.isInitialized());
        // Not started: the slot is not requested.
        provider.isFormatSupported("baidu_banner", "impression");
        idle();
        assertFalse(events.contains("loaded"));

        provider.release();
        assertTrue(BaiduSdkInitializer.isInitialized());
    }
}
