/*
 * Holds one ad slot's settings parsed from a config JSON object and serves them through the
 * AdConfig getters; Deserialization overwrites only the fields whose keys are present, so any
 * other field keeps its earlier value or its default.
 */
package app.ad.mediation.holder;

import org.json.JSONObject;

import app.ad.api.AdConfig;
import cm.mediation.china.bean.AdBean;

/**
 * One slot of a plan row, read from an item of the ad config's "ad_list": the platform that
 * serves it ("platform", the key of the platform adapter), the slot id ("ad_id"), the ad type
 * and the request and show settings.
 */
public class AdHolder implements AdConfig {
    public String platform = "";
    public String adId = "";
    public String adType = "";
    public String appId = "";
    public boolean bidding;
    public boolean video;
    public boolean videoSound;
    public int timeout;
    public double maskRate;
    public long maskTime;
    /**
     * Stays at AdBean's validity duration when the item has no "expire_time".
     */
    public long expireTime = AdBean.DEFAULT_DURATION_VALID_TIME;

    @Override
    public void Deserialization(JSONObject json) {
        if (json == null) {
            return;
        }
        // Each opt call takes the current value as its fallback, so a second Deserialization with
        // a partial object changes only the keys it carries, and a value that cannot be read as
        // the field's type also falls back.
        platform = json.optString("platform", platform);
        adId = json.optString("ad_id", adId);
        adType = json.optString("ad_type", adType);
        appId = json.optString("app_id", appId);
        bidding = json.optBoolean("is_bidding", bidding);
        video = json.optBoolean("is_video", video);
        videoSound = json.optBoolean("is_video_sound", videoSound);
        // A non-integer number such as 2.7 is truncated to 2 by optInt.
        timeout = json.optInt("timeout", timeout);
        maskRate = json.optDouble("mask_rate", maskRate);
        maskTime = json.optLong("mask_time", maskTime);
        expireTime = json.optLong("expire_time", expireTime);
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public boolean isBidding() {
        return bidding;
    }

    /**
     * Drawn anew on each call with the probability "mask_rate": a loader reads it once, and a
     * masked ad's clicks are intercepted.
     */
    @Override
    public boolean isMasked() {
        // With mask_rate 0 or less this is never true and draws nothing; with 0.25 about one call
        // in four is true, and at 1 or more it is always true.
        return maskRate > 0 && Math.random() < maskRate;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    /**
     * Whether a video ad plays with sound ("is_video_sound").
     */
    @Override
    public boolean isVideoSoundEnabled() {
        return videoSound;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    /**
     * The time in ms for which touches on a shown ad are blocked ("mask_time").
     */
    @Override
    public long getMaskTime() {
        return maskTime;
    }
}
