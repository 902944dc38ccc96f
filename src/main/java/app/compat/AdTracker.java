/*
 * Forwards ad lifecycle callbacks to two reporting channels. init registers one listener on the ad
 * provider that turns each callback into an action string for reportAdEvent, and rewarded-video
 * impressions also go through reportReward. reportAdEvent sends a flat string map for video ads
 * through PostloadReporter. reportReward logs a single analytics event per install, guarded by
 * firstRewardRecorded, which init loads from SharedPrefs and reportReward persists. Until init
 * runs, the flag holds its default of false.
 */
package app.compat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.mediation.loader.AdListenerAdapter;
import app.ad.api.AdConfig;
import app.ad.api.AdDimension;
import app.ad.api.AdInfo;
import sdk.app.AppHolder;
import app.postload.PostloadReporter;
import app.device.Analytics;
import app.device.JsonUtils;
import app.device.PackageInfoUtils;
import app.device.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdTracker {

    /**
     * Guards init so that repeated calls register only one listener.
     */
    public static boolean initialized;

    public static void onAdEvent(AdInfo info, String action) {
        reportAdEvent(info, action);
    }

    public static void onRewardRecord(String adKey, AdConfig item, AdDimension point) {
        reportReward(adKey, item, point);
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The persisted flag is loaded before any callback can arrive, so the once-only reward
        // event stays once-only across restarts.
        firstRewardRecorded = SharedPrefs.getBoolean("is_first_reward_record");
        ServiceLocator.createAdManager().addListener(new AdListenerAdapter() {
            @Override
            public void onAdClicked(@NonNull AdInfo info) {
                AdTracker.onAdEvent(info, "clicked");
            }

            @Override
            public void onAdClosed(@NonNull AdInfo info) {
                AdTracker.onAdEvent(info, "close");
            }

            @Override
            public void onAdComplete(@NonNull AdInfo info) {
                AdTracker.onAdEvent(info, "complete");
            }

            @Override
            public void onAdImpression(@NonNull AdInfo info) {
                // The impression is reported first, so a rewarded video yields an "impression"
                // event every time and, on its first impression ever, the reward record as well.
                AdTracker.onAdEvent(info, "impression");
                if (TextUtils.equals(info.getAdType(), "rewarded_video")) {
                    AdTracker.onRewardRecord(info.getAdKey(), info.getAdItem(), info.getPoint());
                }
            }

            @Override
            public void onAdReward(@NonNull AdInfo info) {
                AdTracker.onAdEvent(info, "reward");
            }
        });
    }

    public static void reportAdEvent(AdInfo info, String action) {
        // Events for ads without a config item or a point are dropped, as are non-video items
        // below.
        if (null == info.getAdItem() || null == info.getPoint()) {
            return;
        }
        if (!info.getAdItem().isVideo()) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("ad_key", info.getAdKey());
        data.put("ad_id", info.getAdId());
        data.put("ad_action", action);
        data.put("ad_type", info.getAdType());
        // ad_layer carries the point's height and ad_x its width; for example, a point of width 3
        // and height 2 gives ad_layer "2" and ad_x "3".
        data.put("ad_layer", "" + info.getPoint().getHeight());
        data.put("ad_x", "" + info.getPoint().getWidth());
        data.put("ad_ecpm", info.getPreEcpm());
        data.put("time", "" + System.currentTimeMillis());
        data.put("app_version", "" + PackageInfoUtils.getCurrentVersionCode(AppHolder.getApplication()));
        ServiceLocator.createBusiness(PostloadReporter.class).report(data);
    }

    /**
     * True once the first rewarded-video impression has been logged; mirrored in SharedPrefs under
     * "is_first_reward_record".
     */
    public static boolean firstRewardRecorded;

    public static void reportReward(String adKey, AdConfig item, AdDimension point) {
        if (firstRewardRecorded || null == item || null == point) {
            return;
        }
        // The flag is set and persisted before the event is built, so a later failure still counts
        // as recorded and is not retried.
        firstRewardRecorded = true;
        SharedPrefs.putBoolean("is_first_reward_record", true);
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "key", adKey);
        // Formatted as "(width,height)"; for example, width 3 and height 2 give "(3,2)".
        JsonUtils.put(jsonObject, "point", "(" + point.getWidth() + "," + point.getHeight() + ")");
        JsonUtils.put(jsonObject, "ad_id", item.getAdId());
        JsonUtils.put(jsonObject, "platform", item.getPlatform());
        Analytics.logEvent("ads", "rewarded", jsonObject);
    }

}
