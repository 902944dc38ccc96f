package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;

import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;
import ad.callback.AdUtils;
import ad.holder.AdHolder;
import ad.stats.AdViewUtil;
import ad.wrapper.NativeBannerContainer;
import ad.wrapper.NativeAdRenderer;

public abstract class AbstractAdProvider implements AdDisplayListener {
    @Override
    public boolean showBannerView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup container, @Nullable Bundle extras) {
        return false;
    }

    @Override
    public boolean requestAd(String adId, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showDrawView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean requestAdWithSize(String adId, int width, int height, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean checkCache) {
        return false;
    }

    @Override
    public boolean onResultReceived(Object object) {
        return true;
    }

    @Override
    public boolean showNativeExpress(AdBean adBean, ViewGroup container, @Nullable Bundle extras) {
        Object adObject = adBean.mObjectAd;
        if (adObject instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) adObject;
            return AdViewUtil.bindAdView(new NativeBannerContainer(container.getContext(), adHolder, adBean.mAdKey, adBean.mIAdItem, extras), container, adBean);
        }
        return false;
    }

    @Override
    public boolean showPopup(AdBean adBean, Activity activity) {
        return false;
    }

    @Override
    public boolean loadBanner(String adId, int width, int height, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadWithCache(String adId, int refreshInterval, boolean isCacheEnabled, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadWithPriority(String adId, int refresh, String posLabel, int bannerWidth, int bannerHeight, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean bindNativeView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showInContainer(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean renderView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean destroyAd(AdBean adBean) {
        return false;
    }

    @Override
    @Nullable
    public NativeAdRenderer createNativeView(@NonNull Context context, @Nullable Bundle extras, @NonNull AdHolder adHolder) {
        return AdUtils.createNativeAd(this, context, extras, adHolder);
    }

    @Override
    public boolean loadSplash(String adId, AdEventListener listener, boolean allowFetch) {
        return false;
    }

    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        return false;
    }

    @Override
    public boolean loadInterstitial(String adId, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showFullScreen(AdBean adBean, Activity activity) {
        return AdUtils.canShowActivityAd(this, adBean, activity);
    }

    @Override
    public boolean loadRewardAd(String adId, int w, int h, AdEventListener listener) {
        return AdUtils.canShowAd(this, adId, w, h, listener);
    }

}
