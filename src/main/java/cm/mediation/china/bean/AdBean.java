/*
 * Holds one loaded ad along with its config, scene key, request id, mask flag and event listener,
 * and decides whether the ad can still be shown. isReady requires a key, a config, an ad object
 * and a set load time. It also compares the time since loading with the config's expire time. The
 * default duration is used only when getValidDuration is called on a bean without a config.
 */
package cm.mediation.china.bean;

import android.text.TextUtils;

import app.ad.api.AdConfig;
import ad.callback.AdEventListener;

import java.io.Serializable;

public class AdBean implements Serializable {
    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    public static final long DEFAULT_DURATION_VALID_TIME = 30 * 60 * 1000L;
    public Object mObjectAd = null;
    public AdConfig mIAdItem = null;
    public String mAdKey = null;
    public String mAdRequestID = null;
    /**
     * -1 means the load time was never set. The constructor leaves it that way, so isReady stays
     * false until a caller assigns a time.
     */
    public long mLoadedTime = -1L;
    public boolean mIsMask = false;
    public AdEventListener mIAdPlatformMgrListener;

    public AdBean(AdConfig adConfig, Object object, String adKey, String requestID, boolean isMask, AdEventListener adPlatformListener) {
        this.mIAdItem = adConfig;
        this.mObjectAd = object;
        this.mAdKey = adKey;
        this.mAdRequestID = requestID;
        this.mIsMask = isMask;
        mIAdPlatformMgrListener = adPlatformListener;
    }

    /**
     * 获取广告支撑的场景Key
     */
    public String getAdKey() {
        return mAdKey;
    }

    public String getAdRequestID() {
        return mAdRequestID;
    }

    /**
     * 获取广告配置
     */
    public AdConfig getIAdItem() {
        return mIAdItem;
    }

    /**
     * 获取广告数据
     */
    public Object getObjectAd() {
        return mObjectAd;
    }

    /**
     * 获取广告有效的有效时长
     */
    public long getValidDuration() {
        return mIAdItem != null ? mIAdItem.getExpireTime() : DEFAULT_DURATION_VALID_TIME;
    }

    public boolean isMask() {
        return mIsMask;
    }

    /**
     * 检查广告(数据和素材)是否可以往上层应用展示
     */
    public boolean isReady() {
        // isReady returns early when the config is null, so here getValidDuration always uses the
        // config's expire time. Example: with an expire time of 600,000 and mLoadedTime of
        // 1,000,000, the ad stops being ready at time 1,600,000, because the check uses >=.
        if (TextUtils.isEmpty(mAdKey) || mIAdItem == null || mObjectAd == null
                || mLoadedTime == -1 || (System.currentTimeMillis() - mLoadedTime) >= getValidDuration()) {
            return false;
        }
        return true;
    }

    /**
     * 设置广告支撑的场景Key
     */
    public void setAdKey(String adKey) {
        this.mAdKey = adKey;
    }

    public void setAdRequestID(String requestID) {
        this.mAdRequestID = requestID;
    }

    /**
     * 设置广告配置
     */
    public void setIAdItem(AdConfig value) {
        this.mIAdItem = value;
    }

    /**
     * 设置广告数据
     */
    public void setObjectAd(Object value) {
        this.mObjectAd = value;
    }
}
