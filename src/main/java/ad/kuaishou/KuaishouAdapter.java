/*
 * Connects the mediation layer's load and show calls to the SDK's load manager, with a load and a
 * show method for each ad format. Each load method builds a KsScene from the slot id parsed by
 * parseAdId and submits it with a listener. That listener reports the eCPM, then the loaded
 * object, or a failure, through AdEventListener. A load method returns false when building or
 * submitting the request throws; splash and interstitial also reject an empty id. The loaded
 * object later comes back as an AdBean's mObjectAd, and each show method checks or casts it to the
 * type its loader delivered before building a view or starting playback. Splash and custom native
 * ads travel in an AdHolder that also carries the listener, and native banners travel in a
 * PendingValueHolder.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.activity.TTNativeVerticalVideoActivity;
import cm.mediation.china.bean.AdBean;
import cm.mediation.china.interstitial.KsInterstitialActivity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import app.device.DisplayUtils;
import sdk.ads.mediation.AppRuntime;
import ad.holder.AdHolder;
import ad.holder.KsFeedHolder;
import ad.holder.KsNativeHolder;
import ad.holder.PendingValueHolder;
import ad.callback.AdEventListener;
import ad.tt.feed.KsNativeAdView;
import ad.wrapper.NativeBannerContainer;
import ad.stats.AdViewUtil;
import ad.stats.CollectionUtil;
import ad.stats.KsSdkInitializer;

import java.util.List;

/**
 * 快手广告适配器
 * 管理快手广告的生命周期
 */
public class KuaishouAdapter extends AbstractAdProvider {

    @Override
    public String getAdPlatform() {
        return "ks";
    }

    @Override
    public boolean loadSplash(String adjustedId, final AdEventListener listener) {
        // An empty id is rejected before any request is made. A non-numeric id is not rejected
        // here; parseAdId turns it into slot 0.
        if (TextUtils.isEmpty(adjustedId)) return false;
        try {
            KsScene scene = new KsScene.Builder(parseAdId(adjustedId)).build();
            // Returning true only means the request was submitted without an exception; the
            // outcome arrives later in the callbacks below.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (listener != null) listener.onAdFailed(i, s);
                }

                @Override
                public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                    // With a null listener, the loaded splash ad is dropped because there is
                    // nothing to deliver it to.
                    if (listener != null) {
                        // The holder keeps the ad as its tag and the listener as its data, and
                        // showSplashView reads both back from it.
                        AdHolder holder = new AdHolder(KuaishouAdapter.this, "splash");
                        holder.setTag(ksSplashScreenAd);
                        holder.setListener(listener);
                        Bundle extras = new Bundle();
                        holder.setExtras(extras);
                        listener.onPreEcpmReceived(ksSplashScreenAd.getECPM() + "");
                        listener.onDataReceived(holder);
                    }
                }

                @Override
                public void onRequestResult(int i) {
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on SDK initialization, not on whether any ad has been loaded.
        return KsSdkInitializer.isInitialized();
    }

    /**
     * Requests one draw ad sized width by height. SizedDrawAdLoadListener reports an empty result as a
     * failure with code 0.
     */
    @Override
    public boolean loadDrawAd(String adjustedId, int width, int height, final AdEventListener listener) {
        try {
            // adNum(1) asks for a single ad, which matches the listener's use of the first list
            // entry only. Width and height are passed through unchanged.
            KsScene scene = new KsScene.Builder(parseAdId(adjustedId))
                    .adNum(1)
                    .width(width)
                    .height(height)
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, new SizedDrawAdLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Requests one native ad. refreshInterval travels to the delivered PendingValueHolder as its index.
     */
    @Override
    public boolean loadNativeBanner(String adUnitId, int refreshInterval, boolean isCacheEnabled, AdEventListener listener) {
        try {
            // NativeAdLoadListener also receives the slot id string and refreshInterval, and
            // copies the interval onto the holder it delivers.
            KsScene scene = new KsScene.Builder(parseAdId(adUnitId)).adNum(1).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeAdLoadListener(this, listener, adUnitId, refreshInterval));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean loadInterstitial(String adUnitId, int adCategory, int subCategory, final AdEventListener listener) {
        // Only this loader and loadSplash reject an empty id up front; the other loaders pass it
        // on to parseAdId.
        if (TextUtils.isEmpty(adUnitId)) return false;
        try {
            KsScene scene = new KsScene.Builder(parseAdId(adUnitId)).build();
            // The listener must be non-null, because these callbacks call it without checking.
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                @Override
                public void onError(int i, String s) {
                    listener.onAdFailed(i, s);
                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                    // An empty result is reported as a failure with code -1.
                    if (CollectionUtil.isEmpty(list)) {
                        listener.onAdFailed(-1, "list is empty");
                        return;
                    }
                    // The first interstitial is delivered raw, not wrapped in a holder;
                    // showInterstitial accepts only this type.
                    KsInterstitialAd ksInterstitialAd = list.get(0);
                    listener.onPreEcpmReceived(ksInterstitialAd.getECPM() + "");
                    listener.onDataReceived(ksInterstitialAd);
                }

                @Override
                public void onRequestResult(int i) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Shows a feed ad loaded by loadNative. It accepts only a KsFeedHolder and requires
     * mIAdItem to be set.
     */
    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup viewGroup) {
        // If the bean, its ad object or its item is missing, the method returns false without
        // touching the container.
        if (adBean == null || adBean.mObjectAd == null || adBean.mIAdItem == null) {
            return false;
        }
        if (adBean.mObjectAd instanceof KsFeedHolder) {
            KsFeedHolder holder = (KsFeedHolder) adBean.mObjectAd;
            // The feed view is built on the container's context, unlike showSplashView, which uses
            // the application context.
            View view = holder.ksFeedAd.getFeedView(viewGroup.getContext());
            if (view != null) {
                // A null view skips the white background but is still passed to bindAdView, whose
                // return value becomes the result.
                view.setBackgroundColor(0xFFFFFFFF);
            }
            return AdViewUtil.bindAdView(view, viewGroup, adBean);
        }
        return false;
    }

    /**
     * Shows a splash ad loaded by loadSplash. Events go to the listener stored in the
     * holder, not to the bean's own listener.
     */
    @Override
    public boolean showSplashView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean != null && adBean.mObjectAd instanceof AdHolder) {
            AdHolder holder = (AdHolder) adBean.mObjectAd;
            // A holder whose tag is not a KsSplashScreenAd, such as a custom_native holder from
            // loadCustomNative, falls through to false.
            if (holder.getTag() != null && holder.getTag() instanceof KsSplashScreenAd) {
                KsSplashScreenAd splashAd = (KsSplashScreenAd) holder.getTag();
                final AdEventListener listener = holder.getListener();
                // A new interaction listener is created on each show, and it reports to the
                // listener that loadSplash stored in the holder.
                View view = splashAd.getView(AppRuntime.getApplication(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShowError(int i, String s) {
                    }

                    @Override
                    public void onAdShowStart() {
                        if (listener != null) {
                            listener.onAdImpression();
                        }
                    }

                    // Both the natural end of the splash and a skip are reported as onAdClose.
                    @Override
                    public void onAdShowEnd() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }
                });
                // Makes the splash view fill its parent in both directions.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return AdViewUtil.bindAdView(view, viewGroup, adBean);
            }
        }
        return false;
    }

    @Override
    public boolean showBannerView(AdBean adBean, ViewGroup viewGroup) {
        // This adapter does not show banners; false is returned for every bean.
        return false;
    }

    @Override
    public boolean destroyAd(AdBean adBean) {
        // Nothing is released here, and false is returned for every bean.
        return false;
    }

    @Override
    public boolean showCustomNativeView(AdBean adBean, ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (adBean == null || adBean.mObjectAd == null || adBean.mIAdItem == null) {
            return false;
        }
        if (adBean.mObjectAd instanceof AdHolder) {
            // KsNativeAdView is given the whole AdHolder from loadCustomNative, whose tag is the
            // KsNativeAd and whose listener is the load-time AdEventListener, along with the
            // caller's bundle.
            KsNativeAdView view = new KsNativeAdView(viewGroup.getContext(), (AdHolder) adBean.mObjectAd, bundle);
            boolean result = AdViewUtil.bindAdView(view, viewGroup, adBean);
            if (result) {
                // After a successful bind, whatever is now the container's first child is set to
                // full width and to the height of its content.
                if (viewGroup.getChildCount() > 0) {
                    View firstChild = viewGroup.getChildAt(0);
                    ViewGroup.LayoutParams params = firstChild.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    firstChild.setLayoutParams(params);
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Shows a native ad delivered by loadNativeBanner. mObjectAd must be a PendingValueHolder whose
     * value is a KsNativeHolder. The inflated view is wrapped in a NativeBannerContainer before
     * binding.
     */
    @Override
    public boolean showNativeBannerView(AdBean adBean, ViewGroup adContainer, Bundle bundle) {
        if (adBean != null && adBean.mObjectAd != null && adBean.mIAdItem != null) {
            if (adBean.mObjectAd instanceof PendingValueHolder) {
                PendingValueHolder holderWrapper = (PendingValueHolder) adBean.mObjectAd;
                // holderWrapper.value must be the KsNativeHolder that NativeAdLoadListener stores
                // there, because it is cast directly.
                View adView = KsSdkInitializer.inflateNativeAd(adContainer.getContext(), (KsNativeHolder) holderWrapper.value, bundle);
                // The container is built on the application context and is given the whole
                // PendingValueHolder, not just the native ad.
                FrameLayout container = new NativeBannerContainer(AppRuntime.getApplication(), holderWrapper, adBean.mAdKey, adBean.mIAdItem, this, bundle);
                container.addView(adView);
                return AdViewUtil.bindAdView(container, adContainer, adBean);
            }
        }
        return false;
    }

    /**
     * Plays a full-screen video in portrait. mObjectAd must be a KsFullScreenVideoAd, as delivered
     * by loadFullScreenVideo; any other type throws ClassCastException.
     */
    @Override
    public boolean showFullScreenVideo(AdBean adBean, Activity activity, boolean sound) {
        if (adBean == null || adBean.mObjectAd == null) {
            return false;
        }
        // Playback is forced to portrait, and sound follows the caller's flag.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(sound).build();
        KsFullScreenVideoAd ksFullScreenVideoAd = (KsFullScreenVideoAd) adBean.mObjectAd;
        ksFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        return true;
    }

    @Override
    public boolean loadRewardVideo(String adjustedId, final AdEventListener listener, boolean s) {
        try {
            KsScene scene = new KsScene.Builder(parseAdId(adjustedId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean showInterstitialView(AdBean adBean, ViewGroup container) {
        if (adBean == null || adBean.mObjectAd == null) {
            return false;
        }
        // mObjectAd must be a KsDrawAd, such as one delivered by loadDrawAd or
        // loadNativeVerticalVideo, or the cast throws ClassCastException. The view is built on the
        // application context.
        Context context = AppRuntime.getApplication();
        KsDrawAd ksDrawAd = (KsDrawAd) adBean.mObjectAd;
        View drawView = ksDrawAd.getDrawView(context);
        return AdViewUtil.bindAdView(drawView, container, adBean);
    }

    /**
     * Like showInterstitialView, but it checks the type and mIAdItem and builds the view on the
     * container's context.
     */
    @Override
    public boolean showDrawAdView(AdBean adBean, ViewGroup container) {
        if (adBean == null || adBean.mObjectAd == null || adBean.mIAdItem == null) {
            return false;
        }
        if (adBean.mObjectAd instanceof KsDrawAd) {
            KsDrawAd ksDrawAd = (KsDrawAd) adBean.mObjectAd;
            View drawView = ksDrawAd.getDrawView(container.getContext());
            return AdViewUtil.bindAdView(drawView, container, adBean);
        }
        return false;
    }

    @Override
    public boolean loadNative(String adUnitId, int adCategory, int subCategory, AdEventListener listener) {
        try {
            // adCategory is passed to DisplayUtils.dpToPx, and the result is used as the requested
            // width.
            KsScene scene = new KsScene.Builder(parseAdId(adUnitId))
                    .width(DisplayUtils.dpToPx(AppRuntime.getApplication(), adCategory))
                    .adNum(1) // 请求广告数量为1
                    .build();
            // FeedAdLoadListener wraps the delivered KsFeedAd in a KsFeedHolder, which is the only
            // type showNativeView accepts.
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdLoadListener(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Requests a full-screen video. The delivered ad is played through showFullScreenVideo.
     */
    @Override
    public boolean loadFullScreenVideo(String inputId, AdEventListener mListener, boolean b) {
        try {
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(parseAdId(inputId)).build(), new FullScreenVideoLoadListener(this, mListener));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean loadNativeVerticalVideo(String sourceId, AdEventListener listener) {
        try {
            KsScene scene = new KsScene.Builder(parseAdId(sourceId)).build();
            // Uses the plain DrawAdLoadListener with a scene that sets neither size nor count,
            // unlike loadDrawAd, which fixes one ad at a given width and height.
            KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdLoadListener(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Plays a reward video in portrait. mObjectAd must be a KsRewardVideoAd, as delivered by
     * loadRewardVideo, or the cast throws.
     */
    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean sound) {
        if (adBean == null || adBean.mObjectAd == null) {
            return false;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).videoSoundEnable(sound).build();
        KsRewardVideoAd ksRewardVideoAd = (KsRewardVideoAd) adBean.mObjectAd;
        ksRewardVideoAd.showRewardVideoAd(activity, config);
        return true;
    }

    /**
     * Requests one native ad and delivers it as an AdHolder tagged "custom_native", carrying the
     * listener for the view that shows it. An empty result is reported as a failure with code 0.
     */
    @Override
    public boolean loadCustomNative(String adUnitId, int adCategory, int subCategory, final AdEventListener mListener) {
        try {
            // One ad is requested, and the first list entry is the one that gets delivered.
            KsScene scene = new KsScene.Builder(parseAdId(adUnitId))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int i, String s) {
                    if (mListener != null) {
                        mListener.onAdFailed(i, s);
                    }
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                    if (list != null && !list.isEmpty()) {
                        KsNativeAd nativeAd = list.get(0);

                        // The holder keeps the KsNativeAd as its tag and the listener alongside
                        // it, the same layout loadSplash uses for the splash ad.
                        AdHolder holder = new AdHolder(KuaishouAdapter.this, "custom_native");
                        holder.setTag(nativeAd);
                        holder.setListener(mListener);
                        // The holder is built even when mListener is null, but in that case it is
                        // never delivered.
                        if (mListener != null) {
                            mListener.onPreEcpmReceived(nativeAd.getECPM() + "");
                            mListener.onDataReceived(holder);
                        }
                    } else if (mListener != null) {
                        mListener.onAdFailed(0, "返回的广告数据为空");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * h_interstitial: a native ad loaded as for native_banner, shown by showHInterstitial in KsInterstitialActivity.
     */
    @Override
    public boolean loadHInterstitial(String adUnitId, int width, int height, AdEventListener listener) {
        // Delegates with refresh interval 0 and caching off, so the delivered PendingValueHolder
        // has refreshInterval 0. Width and height are not passed on.
        return loadNativeBanner(adUnitId, 0, false, listener);
    }

    @Override
    public boolean showHInterstitial(AdBean adBean, Activity activity) {
        // Both the wrapper type and its value type are checked before anything is unpacked, so any
        // other holder returns false.
        if (adBean == null || !(adBean.mObjectAd instanceof PendingValueHolder)
                || !(((PendingValueHolder) adBean.mObjectAd).value instanceof KsNativeHolder)) {
            return false;
        }
        // A new AdBean is built with the unwrapped KsNativeHolder as its ad object. The item, key,
        // request id, mask flag and platform listener are copied from the original bean.
        KsInterstitialActivity.start(activity, new AdBean(adBean.mIAdItem, ((PendingValueHolder) adBean.mObjectAd).value,
                adBean.mAdKey, adBean.mAdRequestID, adBean.mIsMask, adBean.mIAdPlatformMgrListener));
        return true;
    }

    @Override
    public boolean showNativeVerticalVideo(AdBean adBean, Activity context) {
        if (adBean == null || adBean.mObjectAd == null) return false;
        // The bean is handed over through a static field rather than the start intent, so it must
        // be set before start, and the next call overwrites it.
        TTNativeVerticalVideoActivity.sAdBean = adBean;
        // If the Activity is null, the application context is used to start the screen instead.
        TTNativeVerticalVideoActivity.start(context == null ? AppRuntime.getApplication() : context);
        return true;
    }

    /**
     * Shows an interstitial from loadInterstitial. mIAdItem and mIAdPlatformMgrListener must be non-null
     * because both are read without checks.
     */
    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        if (adBean == null || adBean.mObjectAd == null || !(adBean.mObjectAd instanceof KsInterstitialAd)) {
            return false;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(adBean.mIAdItem.isVideoSoundEnabled()) // 设置视频是否有声音
                .showLandscape(false) // 是否横屏播放视频
                .build();
        KsInterstitialAd ksInterstitialAd = (KsInterstitialAd) adBean.mObjectAd;
        // A fresh interaction listener is set on every show. Its events go to the bean's
        // mIAdPlatformMgrListener, not to the AdEventListener used at load time.
        ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                adBean.mIAdPlatformMgrListener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                adBean.mIAdPlatformMgrListener.onAdImpression();
            }

            // onAdClosed sends nothing; the close is reported only from onPageDismiss.
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onPageDismiss() {
                adBean.mIAdPlatformMgrListener.onAdClose();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onSkippedAd() {

            }
        });
        ksInterstitialAd.showInterstitialAd(activity, config);
        return true;
    }

    /**
     * Turns a slot id string into a long. Null, empty or non-numeric input, for example "12ab",
     * yields 0 instead of throwing, so the request still goes out with slot 0.
     */
    public long parseAdId(String adId) {
        long aid = 0;
        try {
            aid = Long.parseLong(adId);
        } catch (Exception e) {
        }
        return aid;
    }
}
