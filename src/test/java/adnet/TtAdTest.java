package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.bytedance.sdk.openadsdk.TTAdSdk;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.config.PlatformIdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.stats.TtSdkInitializer;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import cm.tt.cmmediationchina.R;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * The Pangle/CSJ ("tt") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("tt_&lt;type&gt;", and the app's "splash_ad", in stubs/server/config.json) and shows it;
 * the listener hears the events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtAdTest {
    private final List<String> events = new ArrayList<>();
    private Application app;
    private AdProvider provider;
    private Activity activity;
    private Activity shown;
    private ActivityController<?> shownScreen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        AppRuntime.instance = null;
        // The SDK's started state outlives a test; each test starts from a stopped SDK.
        java.lang.reflect.Field started = TTAdSdk.class.getDeclaredField("initSuccess");
        started.setAccessible(true);
        started.setBoolean(null, false);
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
            public void onAdReward(@NonNull AdInfo info) {
                events.add("reward");
            }

            @Override
            public void onAdClosed(@NonNull AdInfo info) {
                events.add("closed");
            }
        });
    }

    private void startSdk() {
        provider.release();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load(String key, String scene) {
        events.clear();
        assertTrue(key, provider.isFormatSupported(key, scene));
        idle();
        assertEquals(key, List.of("loaded"), events);
    }

    /** The ad screens the show launched, started as Android would; the last one is kept. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startLaunched() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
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

    private static View find(View view, Object what) {
        if (what instanceof Integer) return view.findViewById((Integer) what);
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith((String) what)) {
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
        assertTrue(view.performClick());
        idle();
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
            shown = null;
            load(key, "impression");
            assertTrue(key, provider.showAdInActivity(activity, key, "impression"));
            startLaunched();
            tap("Pangle ad ");
            if ("back".equals(c[1])) {
                shown.onBackPressed();
                idle();
            } else {
                tap(c[1]);
            }
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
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
            String scene = key.equals("splash_ad") ? "splash" : "impression";
            load(key, scene);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            assertTrue(key, provider.showInView(key, container));
            idle();
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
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
        load("splash_ad", "splash");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        assertTrue(provider.showInView("splash_ad", container));
        idle();
        tap("Pangle ad ");
        assertEquals(List.of("loaded", "impression", "clicked"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("loaded", "impression", "clicked", "closed"), events);
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        assertTrue(provider.isFormatSupported("tt_no_fill", "impression"));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(provider.hasAd("tt_no_fill"));
    }

    @Test
    public void initializerReportsReadyAndSlotsLoadOnlyThen() {
        // Not started yet: the TT slot is not requested.
        provider.isFormatSupported("tt_banner", "impression");
        idle();
        assertFalse(events.contains("loaded"));

        List<String> init = new ArrayList<>();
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
        assertEquals(List.of("success"), init);
        assertTrue(TtSdkInitializer.isInitialized());
        load("tt_banner", "impression");
    }
}
