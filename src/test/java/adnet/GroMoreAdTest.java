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

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ad.config.PlatformIdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.stats.GromoreSdkInitializer;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import cm.tt.cmmediationchina.R;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * The GroMore ("tt_comb") adapter through the app's own path: AppRuntime creates it, the mediation loads the served
 * plan slot of each ad type ("tt_comb_&lt;type&gt;" in stubs/server/config.json) and shows it; the listener hears the
 * events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroMoreAdTest {
    private final List<String> events = new ArrayList<>();
    private AdProvider provider;
    private Activity activity;
    private Activity shown;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        AppRuntime.instance = null;
        GromoreSdkInitializer.initialized = false;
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

    /** The SDK reports its config loaded later on the main thread. */
    private void startSdk() {
        provider.release();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void load(String key) {
        assertTrue(key, provider.isFormatSupported(key, "impression"));
        idle();
        assertEquals(key, List.of("loaded"), events);
    }

    /** The ad screen the show launched, if any, started as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void startLaunched() throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            shown = (Activity) Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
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
        // type, what closes it, the app's ad screen it is shown in ("" for none): the videos and the interstitials
        // open the ad's screen with a Close button; the splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close", ""}, {"fullscreen_video", "Close", ""},
                {"interstitial", "Close", "InterstitialTransparentAdActivity"}, {"interstitial_full", "Close", ""},
                {"splash", "Skip", "CMSplashAdActivity"}};
        for (String[] c : cases) {
            String key = "tt_comb_" + c[0];
            events.clear();
            shown = null;
            load(key);
            assertTrue(key, provider.showAdInActivity(activity, key, "impression"));
            startLaunched();
            tap("GroMore ad ");
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            if (c[0].equals("rewarded_video")) expected.add("reward");
            expected.add("closed");
            assertEquals(key, expected, events);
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
            events.clear();
            load(key);
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            assertTrue(key, provider.showInView(key, container));
            idle();
            tap(c[1]);
            tap(c[2]);
            assertEquals(key, List.of("loaded", "impression", "clicked", "closed"), events);
            assertEquals(key, 0, ((ViewGroup) container.getChildAt(0)).getChildCount());
        }
    }

    @Test
    public void unknownSlotFails() {
        startSdk();
        // The slot id is not one GroMore gives out.
        assertTrue(provider.isFormatSupported("tt_comb_no_fill", "impression"));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(provider.hasAd("tt_comb_no_fill"));
    }

    @Test
    public void slotsLoadOnceTheSdkIsStarted() {
        // Not started yet: the GroMore slot is not requested.
        provider.isFormatSupported("tt_comb_interstitial_full", "impression");
        idle();
        assertFalse(events.contains("loaded"));

        startSdk();
        assertTrue(GromoreSdkInitializer.isInitialized());
        events.clear();
        load("tt_comb_interstitial_full");
    }
}
