/*
 * Default implementation of AdDisplayListener that providers extend and override only for the
 * formats they support. Most load and show methods do nothing and return false, while
 * onResultReceived reports every object as usable. showNativeBannerView wraps an AdHolder in a
 * NativeBannerContainer and binds it into the container. createNativeView, showHInterstitial and
 * loadHInterstitial pass this provider to AdUtils helpers, so subclasses get those paths without
 * writing them.
 */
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

/**
 * Each default below either returns a fixed value or hands this provider to a shared helper, so a
 * subclass can override any single format independently.
 */
public abstract class AbstractAdProvider implements AdDisplayListener {
    @Override
    public boolean showBannerView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showCustomNativeView(AdBean adBean, ViewGroup container, @Nullable Bundle extras) {
        return false;
    }

    @Override
    public boolean loadCustomSplash(String adId, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showInterstitialView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean loadDrawAd(String adId, int width, int height, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showFullScreenVideo(AdBean adBean, Activity activity, boolean checkCache) {
        return false;
    }

    /**
     * Default treats any loaded object as still valid; providers whose objects can expire override
     * this with a real readiness check.
     */
    @Override
    public boolean onResultReceived(Object object) {
        return true;
    }

    /**
     * Works for any provider whose native load delivered an AdHolder as mObjectAd; any other
     * object type yields false without touching the container.
     */
    @Override
    public boolean showNativeBannerView(AdBean adBean, ViewGroup container, @Nullable Bundle extras) {
        Object adObject = adBean.mObjectAd;
        if (adObject instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) adObject;
            // The banner wrapper is built from the container's context, and the ad key, item and
            // extras come from the bean, so the bean must already be filled before display.
            return AdViewUtil.bindAdView(new NativeBannerContainer(container.getContext(), adHolder, adBean.mAdKey, adBean.mIAdItem, extras), container, adBean);
        }
        return false;
    }

    @Override
    public boolean showNativeVerticalVideo(AdBean adBean, Activity activity) {
        return false;
    }

    @Override
    public boolean loadInterstitialFull(String adId, int width, int height, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadNativeBanner(String adId, int refreshInterval, boolean isCacheEnabled, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean loadBanner(String adId, int refresh, String posLabel, int bannerWidth, int bannerHeight, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showNativeVerticalVideoView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showDrawAdView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean showCustomSplashView(AdBean adBean, ViewGroup container) {
        return false;
    }

    @Override
    public boolean destroyAd(AdBean adBean) {
        return false;
    }

    @Override
    @Nullable
    public NativeAdRenderer createNativeView(@NonNull Context context, @Nullable Bundle extras, @NonNull AdHolder adHolder) {
        // Passes this provider so the helper can route rendering back to the right platform; the
        // result may be null.
        return AdUtils.createNativeAd(this, context, extras, adHolder);
    }

    @Override
    public boolean loadFullScreenVideo(String adId, AdEventListener listener, boolean allowFetch) {
        return false;
    }

    @Override
    public boolean showInterstitialFull(AdBean adBean, Activity activity) {
        return false;
    }

    @Override
    public boolean loadNativeVerticalVideo(String adId, AdEventListener listener) {
        return false;
    }

    @Override
    public boolean showHInterstitial(AdBean adBean, Activity activity) {
        // Display of the h_interstitial format is decided by AdUtils for this provider, bean and
        // activity.
        return AdUtils.canShowActivityAd(this, adBean, activity);
    }

    @Override
    public boolean loadHInterstitial(String adId, int w, int h, AdEventListener listener) {
        // The width and height are forwarded unchanged; whether a load starts is left to AdUtils.
        return AdUtils.canShowAd(this, adId, w, h, listener);
    }

}
