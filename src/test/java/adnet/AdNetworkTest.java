/*
 * Abstract Robolectric base for per-network ad tests. setUp resets the runtime and the network
 * SDK, builds a host activity, feeds the served config to the id provider and the AdProvider, and
 * attaches one listener that appends event names to events. Subclasses then call startSdk and the
 * load, show and tap helpers and assert on events. The main looper is idled after each step, so
 * callbacks the SDK posts there arrive before the assertions.
 */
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
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * What the ad-network tests share: the served config (stubs/server/config.json) booted into the mediation as the
 * app does, a listener that records the events, and the load, show, find and tap steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdNetworkTest {
    /**
     * Names the listener recorded, in order; load clears the list, and the other helpers leave it
     * for the test to check.
     */
    protected final List<String> events = new ArrayList<>();
    protected Application app;
    protected AdProvider provider;
    protected Activity activity;
    /**
     * The last ad activity that startLaunched built, or null when the show launched none; screen()
     * then falls back to activity.
     */
    protected Activity shown;
    protected ActivityController<?> shownScreen;

    /** Puts the network's SDK back in its stopped state, and clears what else of it outlives a test. */
    protected abstract void resetSdk() throws Exception;

    /** Whether the listener records the video completions ("complete"). */
    protected boolean hearsComplete() {
        return false;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        // Dropping the runtime singleton makes the next getInstance build a fresh container, so no
        // provider or cached ad carries over from an earlier test.
        AppRuntime.instance = null;
        // resetSdk runs before any provider exists, so the new container starts against a stopped
        // SDK.
        resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as the current activity, so code that reads AppRuntime.currentActivity finds the
        // test's host screen.
        AppRuntime.currentActivity = activity;

        String served = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        // The same config object is read first by the platform id provider and then by the
        // AdProvider.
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
                // complete is recorded only for subclasses that override hearsComplete, so for the
                // others the expected lists never include it.
                if (hearsComplete()) events.add("complete");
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

    /** Starts the SDKs as the app does, and lets what they report later on the main thread come. */
    protected void startSdk() {
        provider.initSdks();
        idle();
    }

    protected static void idle() {
        // Runs every task queued on the paused main looper, so callbacks the SDK posts there reach
        // the listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void load(String key) {
        load(key, "impression");
    }

    protected void load(String key, String scene) {
        // Example: load("k") clears events, requires requestAd to return true, idles, then
        // requires events to be exactly [loaded]. A failed event or an extra event fails the test
        // with the key as the message.
        events.clear();
        assertTrue(key, provider.requestAd(key, scene));
        idle();
        assertEquals(key, List.of("loaded"), events);
    }

    /** Loads the slot, shows it over the app's screen and starts the ad screen it launched, if any. */
    protected void showScreen(String key) throws ClassNotFoundException {
        shown = null;
        load(key);
        // The show goes through showAdInActivity on the host activity. Robolectric only records
        // the screens it starts, until startLaunched builds them.
        assertTrue(key, provider.showAdInActivity(activity, key, "impression"));
        startLaunched();
    }

    protected FrameLayout showInView(String key) {
        return showInView(key, "impression");
    }

    /** Loads the slot and shows it in a container that fills the app's screen. */
    protected FrameLayout showInView(String key, String scene) {
        load(key, scene);
        FrameLayout container = new FrameLayout(activity);
        // The container becomes the host's content, so screen() and find reach the ad through the
        // host's decor view.
        activity.setContentView(container);
        assertTrue(key, provider.showInView(key, container));
        idle();
        return container;
    }

    /** The ad screens the show launched, started as Android would; the last one is kept. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void startLaunched() throws ClassNotFoundException {
        Intent next;
        // Drains every started intent in order. Each is built through setup (create, start,
        // resume), and the last one ends up in shown.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            shownScreen = Robolectric.buildActivity((Class) Class.forName(next.getComponent().getClassName()), next)
                    .setup();
            shown = (Activity) shownScreen.get();
        }
        idle();
    }

    /** Where the shown ad is: the open ad dialog, else the launched ad screen, else the app's screen. */
    protected View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts; a dismissed latest dialog falls through to
        // the activities.
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return (shown != null ? shown : activity).getWindow().getDecorView();
    }

    /** The shown view with this id, of this class, or a text starting with this. */
    protected static View find(View view, Object what) {
        // An id search is left entirely to findViewById, so no manual descent follows for an
        // Integer.
        if (what instanceof Integer) return view.findViewById((Integer) what);
        if (what instanceof Class) {
            if (((Class<?>) what).isInstance(view)) return view;
        } else if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().startsWith((String) what)) {
            return view;
        }
        // The search is depth-first in child order, and the first match wins; for example, of two
        // texts that start alike, the earlier child is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void tap(Object what) {
        View view = find(screen(), what);
        assertNotNull(String.valueOf(what), view);
        // performClick returns true only when a click listener handled the click, so tapping a
        // view with no listener fails.
        assertTrue(String.valueOf(what), view.performClick());
        idle();
    }

    /** A slot id the network does not give out fails, and leaves no ad. */
    protected void assertNoFill(String key) {
        // events is not cleared here, so the caller must start from an empty list; exactly one
        // failed event is required.
        assertTrue(provider.requestAd(key, "impression"));
        idle();
        assertEquals(List.of("failed"), events);
        assertFalse(provider.hasAd(key));
    }

    /** Before the SDK is started, the slot is not requested. */
    protected void assertNotRequested(String key) {
        // The return value is not checked; the test only needs that no loaded event arrives.
        provider.requestAd(key, "impression");
        idle();
        assertFalse(events.contains("loaded"));
    }
}
