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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import ad.config.PlatformIdProvider;
import ad.mediation.loader.AdListenerAdapter;
import ad.stats.MintegralSdkInitializer;
import ad.tt.feed.MintegralNativeAdView;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import cm.tt.cmmediationchina.R;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * The Mintegral ("mintegral") adapter through the app's own path: AppRuntime creates it, the mediation starts the
 * SDK, loads the served plan slot of each ad type ("mintegral_&lt;type&gt;" in stubs/server/config.json) and shows
 * it; the listener hears the events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MintegralAdTest {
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
        MintegralSdkInitializer.initialized = false;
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

    /** Starts the SDKs as the app does; the Mintegral SDK answers later. */
    private void startSdk() {
        provider.release();
        idle();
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

    /** The shown view with this id, of this class, or a text starting with this. */
    private static View find(View view, Object what) {
        if (what instanceof Integer) return view.findViewById((Integer) what);
        if (what instanceof Class) {
            if (((Class<?>) what).isInstance(view)) return view;
        } else if (view instanceof TextView && view.isShown()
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
    public void screenAdsReportShowClickRewardAndCloseOnce() throws Exception {
        startSdk();
        // type, then what closes it: the rewarded video and the interstitial open a screen with a Close button;
        // the splash fills the splash screen, with a Skip button.
        String[][] cases = {{"rewarded_video", "Close"}, {"interstitial", "Close"}, {"splash", "Skip"}};
        for (String[] c : cases) {
            String key = "mintegral_" + c[0];
            shown = null;
            load(key);
            assertTrue(key, provider.showAdInActivity(activity, key, "impression"));
            startLaunched();
            tap("Mintegral ad ");
            tap(c[1]);
            List<String> expected = new ArrayList<>(List.of("loaded", "impression", "clicked"));
            // The rewarded video grants its reward at the end of the video, the interstitial's video completes;
            // either is closed once, when the ad closes.
            if (c[0].equals("rewarded_video")) expected.add("reward");
            if (c[0].equals("interstitial")) expected.add("complete");
            expected.add("closed");
            assertEquals(key, expected, events);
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
        startSdk();
        assertTrue(provider.isFormatSupported("mintegral_no_fill", "impression"));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(provider.hasAd("mintegral_no_fill"));
    }

    @Test
    public void sdkStartsWithTheServedAppIdAndKey() {
        assertFalse(MintegralSdkInitializer.isInitialized());
        // Not started: the slot is not requested.
        provider.isFormatSupported("mintegral_native", "impression");
        idle();
        assertFalse(events.contains("loaded"));

        startSdk();
        assertTrue(MintegralSdkInitializer.isInitialized());
    }
}
