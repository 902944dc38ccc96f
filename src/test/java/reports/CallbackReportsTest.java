/*
 * Checks that the retention, postload and ad-count reports reach StandInServer. setUp wraps the
 * retention and postload routes so each request is queued and then passed to the handler that was
 * already there, which keeps the server's usual replies; tearDown restores every handler kept in
 * served. Ad events built by adEvent are pushed through the listeners of the ad manager from
 * ServiceLocator. next() then waits for the resulting request so a test can check its path and
 * data, and then check that no second request follows.
 */
package reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.ad.api.AdConfig;
import app.ad.api.AdInfo;
import app.ad.api.AdListener;
import app.ad.api.AdPlanItem;
import app.ad.mediation.holder.AdHolder;
import app.compat.AdTracker;
import app.compat.ServiceLocator;
import app.retention.RetentionReporter;
import cm.lib.core.im.CMObserver;
import cm.mediation.china.core.mediation.in.IAdPlan;
import sdk.app.AppHolder;
import server.StandInServer;

/**
 * The retention and postload reports reach the backend's callback paths (the stand-in server) once each, and a
 * rewarded-video impression its ad count.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CallbackReportsTest {

    private static final String RETENTION = "/api/v7/toutiao/postload_retention/";
    private static final String IPU = "/api/v7/toutiao/postload_ipu/";
    private static final String AD_COUNT = "/api/v1/elimination/ad_count";

    /**
     * Requests that reached a wrapped path; added on server threads and polled by the test thread.
     */
    private final BlockingQueue<StandInServer.Request> received = new LinkedBlockingQueue<>();
    /**
     * The original handler for each path, filled in setUp and by the ad-count test, so tearDown
     * can put each one back.
     */
    private final Map<String, StandInServer.Handler> served = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        for (String path : new String[]{RETENTION, IPU}) {
            // route answers with the handler it replaces; the null it installs is replaced by the
            // wrapper just below.
            StandInServer.Handler handler = StandInServer.route(path, null);
            served.put(path, handler);
            StandInServer.route(path, r -> {
                received.add(r);
                // Delegating keeps the server's reply, so the code under test gets the same
                // answers it would get without the wrapper.
                return handler.handle(r);
            });
        }
    }

    @After
    public void tearDown() {
        // route(path, handler) for each saved pair restores the original handlers before the
        // server stops.
        served.forEach(StandInServer::route);
        StandInServer.stop();
    }

    /** The next request that reached a callback path, or null when none came within about a second. */
    private StandInServer.Request next() throws InterruptedException {
        // 20 rounds of idling the main looper plus a 50 ms poll, about one second in all.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            StandInServer.Request r = received.poll(50, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void retentionReportReachesTheServerOnce() throws Exception {
        AppHolder.getInstance().createInstance(RetentionReporter.class).report(6);

        StandInServer.Request r = next();
        assertNotNull(r);
        assertTrue(r.path.startsWith(RETENTION));
        // The last path segment has to be the app's package name.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), r.lastSegment());
        // Only checks that data parses as JSON; a parse error fails the test.
        new JSONObject(r.param("data"));
        // A second wait that finds nothing shows the report was posted only once.
        assertNull(next());
    }

    /** An ad event reaches the postload path through AdTracker's listener on the ad provider, video ads only. */
    @Test
    public void videoAdEventReachesPostloadOnce() throws Exception {
        // The banner (is_video false) goes first and must produce no request, so the first request
        // seen belongs to the video.
        AdInfo banner = adEvent(false);
        AdInfo video = adEvent(true);
        CMObserver<AdListener> provider = (CMObserver<AdListener>) ServiceLocator.createAdManager();
        provider.notifyListener(l -> l.onAdClicked(banner));
        provider.notifyListener(l -> l.onAdClicked(video));

        StandInServer.Request r = next();
        assertNotNull(r);
        assertTrue(r.path.startsWith(IPU));
        JSONObject data = new JSONObject(r.param("data"));
        assertEquals("reward_video", data.getString("ad_key"));
        assertEquals("clicked", data.getString("ad_action"));
        // "3" equals the point's height in adEvent, not its width of 1, sent as a string.
        assertEquals("3", data.getString("ad_layer"));
        assertNull(next());
    }

    /** HApplication's ad listener reports each rewarded-video impression to the backend's ad count. */
    @Test
    public void rewardedVideoImpressionIsCounted() throws Exception {
        // The ad-count path is wrapped only in this test; its original handler goes into served
        // for tearDown.
        StandInServer.Handler count = StandInServer.route(AD_COUNT, null);
        served.put(AD_COUNT, count);
        BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        StandInServer.route(AD_COUNT, r -> {
            StandInServer.Reply reply = count.handle(r);
            // The reply body is captured rather than the request, so the test checks the server's
            // answer.
            replies.add(reply.body);
            return reply;
        });
        AdInfo video = adEvent(true);
        ((CMObserver<AdListener>) ServiceLocator.createAdManager()).notifyListener(l -> l.onAdImpression(video));

        String body = null;
        // Up to 20 rounds of idling and 50 ms polls, about a second, stopping at the first reply.
        for (int i = 0; i < 20 && body == null; i++) {
            ShadowLooper.idleMainLooper();
            body = replies.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(body);
        assertEquals(1, new JSONObject(body).getInt("code"));
        // A count of 1 after the single impression that was sent.
        assertEquals(1, new JSONObject(body).getInt("count"));
    }

    /** A rewarded impression without its ad item records nothing and leaves the first reward for a later one. */
    @Test
    public void firstRewardWaitsForAnImpressionWithItsItem() {
        // The static flag is reset first, since an earlier test may have set it.
        AdTracker.firstRewardRecorded = false;
        // No ad item is given (null arguments), so nothing is recorded and the flag stays false.
        AdTracker.reportReward("reward_video", null, null);

        assertFalse(AdTracker.firstRewardRecorded);
    }

    /**
     * Builds an AdInfo with key "reward_video" and type "rewarded_video". Its ad item is an
     * AdHolder read from JSON with is_video taken from video, and its point has width 1 and height
     * 3. Only the ad item differs between the banner and the video events.
     */
    private static AdInfo adEvent(boolean video) throws Exception {
        AdHolder item = new AdHolder();
        item.Deserialization(new JSONObject().put("platform", "gdt").put("ad_id", "7001").put("is_video", video));
        AdPlanItem point = new AdPlanItem() {
            @Override
            public IAdPlan getAdPlan() {
                return null;
            }

            @Override
            public int getWidth() {
                return 1;
            }

            @Override
            public int getHeight() {
                return 3;
            }
        };
        return new AdInfo() {
            @Override
            public String getAdKey() {
                return "reward_video";
            }

            @Override
            public String getAdType() {
                return "rewarded_video";
            }

            @Override
            public int getEcpm() {
                return 0;
            }

            @Override
            public String getAdId() {
                return item.getAdId();
            }

            @Override
            public String getPreEcpm() {
                return "12.5";
            }

            @Override
            public AdConfig getAdItem() {
                return item;
            }

            @Override
            public AdPlanItem getPoint() {
                return point;
            }
        };
    }
}
