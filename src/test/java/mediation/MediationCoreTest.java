/*
 * Runs the ad mediation end to end under Robolectric. setUp resets AppRuntime, builds a live
 * activity, reads the ad config from stubs/server/config.json and feeds it to a fresh
 * PlatformIdProvider and AdProvider. It then initializes the SDKs and registers a listener that
 * records loaded, failed and impression events in order, together with the AdInfo of each
 * impression. Tests request, show, expire or release ads and drive the main looper, whose idle and
 * idleFor also move the clock the mediation reads, before checking what was recorded.
 */
package mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.config.PlatformIdProvider;
import ad.holder.PendingValueHolder;
import ad.mediation.loader.AdListenerAdapter;
import ad.wrapper.NativeBannerContainer;
import app.ad.api.AdInfo;
import app.ad.api.AdProvider;
import app.ad.mediation.holder.AdHolder;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;

/**
 * The mediation through AdProvider (AdMediationManager) and the Baidu adapter the app registers, with the ad config
 * the stand-in server serves (stubs/server/config.json): "page_ad_reward" is a waterfall whose first row does not
 * fill, "view_ad_banner" a parallel plan of two banners capped at one impression a minute. Also the native banner
 * container that refreshes itself (NativeBannerContainer).
 */
@RunWith(RobolectricTestRunner.class)
// The mediation packages are instrumented, so their clock is the looper's and a test can let minutes pass.
@Config(application = Application.class, instrumentedPackages = {"ad.mediation.loader", "cm.mediation.china"})
public class MediationCoreTest {
    private static final String REWARD = "page_ad_reward";
    private static final String VIEW = "view_ad_banner";

    // Events of the form "loaded <key>", "failed <key>" or "impression <key>", in the order the
    // listener hears them.
    private final List<String> events = new ArrayList<>();
    private final List<AdInfo> impressions = new ArrayList<>();
    // Becomes true once any listener call arrives on a thread other than the main looper's, and is
    // not reset within a test.
    private boolean offMainThread;
    private AdProvider provider;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreHolder.setApplication(app);
        AppRuntime.setApplication(app);
        // Nulling the shared instance makes getInstance build a new registry, so ads loaded by
        // another test do not carry over.
        AppRuntime.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The mediation shows ads in the current activity, so this points it at the activity just
        // built.
        AppRuntime.currentActivity = activity;

        String served = new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8);
        // The same config object configures both the PlatformIdProvider and the AdProvider below.
        JSONObject adConfig = new JSONObject(served).getJSONObject("com.seventh.round.bigword").getJSONObject("");
        // Platform ids are deserialized into the registry's PlatformIdProvider before the
        // AdProvider is created and configured.
        AppRuntime.getInstance().createInstance(PlatformIdProvider.class).Deserialization(adConfig);
        provider = AppRuntime.getInstance().createInstance(AdProvider.class);
        provider.Deserialization(adConfig);
        provider.initSdks();
        provider.addListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded(@NonNull AdInfo info) {
                record("loaded " + info.getAdKey());
            }

            @Override
            public void onAdFailed(@NonNull AdInfo info) {
                record("failed " + info.getAdKey());
            }

            @Override
            public void onAdImpression(@NonNull AdInfo info) {
                record("impression " + info.getAdKey());
                impressions.add(info);
            }
        });
        // Runs whatever initSdks and addListener posted to the main looper before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void record(String event) {
        // |= keeps the flag true once any event has come from off the main thread.
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        events.add(event);
    }

    // A new FrameLayout set as the activity's content gives showInView an attached parent; each
    // call replaces the earlier content.
    private ViewGroup container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void waterfallFallsFromTheEmptyRowToTheNextAndReportsLoaded() {
        // requestAd answers true when a load starts; idling lets the waterfall try its first row,
        // see it not fill, and load from the next row.
        assertTrue(provider.requestAd(REWARD, "game"));
        shadowOf(Looper.getMainLooper()).idle();

        // There is only one event: the row that did not fill reports no failure to listeners.
        assertEquals(List.of("loaded " + REWARD), events);
        assertTrue(provider.hasAd(REWARD));
        // The ad is shown in the activity's scene only.
        assertFalse(provider.showAdInActivity(activity, REWARD, "impression"));
        assertTrue(provider.showAdInActivity(activity, REWARD, "game"));
    }

    @Test
    public void parallelPlanReportsOnceAndShowsTheBestSlot() {
        assertTrue(provider.requestAd(VIEW, "impression"));
        // A second request while the plan is loading is refused.
        assertFalse(provider.requestAd(VIEW, "impression"));
        // 3000 ms of looper time lets both rows load; listeners still hear a single loaded event
        // for the key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertEquals(List.of("loaded " + VIEW), events);
        assertTrue(provider.showInView(VIEW, container()));
        shadowOf(Looper.getMainLooper()).idle();
        // The first row's banner is shown, though both rows filled.
        assertEquals(1, impressions.size());
        assertEquals(0, impressions.get(0).getPoint().getHeight());
        assertEquals("8000003", impressions.get(0).getAdId());
    }

    @Test
    public void expiredAdIsNotShown() {
        provider.requestAd(REWARD, "game");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(provider.hasAd(REWARD));

        // Thirty minutes after loading (the default validity) the ad is dropped, not shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // showAdInActivity answers false and also drops the expired ad, so hasAd is false
        // afterwards.
        assertFalse(provider.showAdInActivity(activity, REWARD, "game"));
        assertFalse(provider.hasAd(REWARD));
    }

    @Test
    public void impressionCapStopsTheSecondShowAndReleaseDestroysTheShownAd() {
        provider.requestAd(VIEW, "impression");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ViewGroup first = container();
        assertTrue(provider.showInView(VIEW, first));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, impressions.size());

        // The second banner is still loaded, but one impression a minute is the cap.
        assertFalse(provider.showInView(VIEW, container()));
        // The cap blocks showing, not holding: the second banner is still available.
        assertTrue(provider.hasAd(VIEW));

        // Releasing the key hands the shown banner back to its platform, which empties it.
        ViewGroup shown = (ViewGroup) ((ViewGroup) first.getChildAt(0)).getChildAt(0);
        // The platform's view has content before the release, so the empty count afterwards comes
        // from releaseAd.
        assertTrue(shown.getChildCount() > 0);
        assertTrue(provider.releaseAd(VIEW));
        // The view is already empty without idling the looper, so releaseAd clears it before
        // returning.
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void bannerRefreshWithNothingToShowAddsNoView() {
        // A refreshing native banner, with the ad an earlier refresh slid in still on show.
        NativeBannerContainer banner = new NativeBannerContainer(activity, new PendingValueHolder(), VIEW, new AdHolder(), null, null);
        // bottomView is set and added by hand so the banner starts with exactly one child, as it
        // would after an earlier refresh.
        banner.bottomView = new View(activity);
        banner.addView(banner.bottomView);
        // The next answer holds nothing the banner can render.
        banner.new NativeAdListener(VIEW, new AdHolder()).onDataReceived(new PendingValueHolder());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void listenersHearOnTheMainThreadWhenTheLoadStartsElsewhere() throws Exception {
        // loadAd runs on a worker thread with size 300 by 200; join makes sure the call has
        // returned before the looper is idled, so callbacks can only arrive through the main
        // looper.
        Thread worker = new Thread(() -> provider.loadAd(REWARD, "game", 300, 200));
        worker.start();
        worker.join();
        // Listener calls that were posted back to the main thread run here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded " + REWARD), events);
        // false means every recorded event came on the main looper's thread.
        assertFalse(offMainThread);
    }
}
