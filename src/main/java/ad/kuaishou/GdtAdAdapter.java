/*
 * Adapts the com.qq.e ad SDK to the AbstractAdProvider contract for splash, reward video,
 * interstitial, banner, express native and unified native formats. Each load method checks its
 * placement id, and for some formats that an Activity is current, then builds the SDK object with
 * a listener and starts the request. Success reaches the AdEventListener as onPreEcpmReceived with
 * the eCPM as a string, then onDataReceived with the ad object or a holder wrapping it. Show
 * methods later get that object back inside an AdBean, cast it by type and display or bind it. A
 * true return from a load method means only that the request was started.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;
import cm.mediation.china.interstitial.GdtInterstitialActivity;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import sdk.ads.mediation.AppRuntime;
import ad.holder.AdHolder;
import ad.holder.PendingValueHolder;
import ad.callback.AdEventListener;
import ad.wrapper.NativeBannerContainer;
import ad.stats.AdViewUtil;
import ad.stats.GdtSdkInitializer;
import ad.tt.feed.GdtNativeView;

import java.util.List;
import java.util.Map;

/**
 *广点通
 */
public class GdtAdAdapter extends AbstractAdProvider {

    /**
     * 构造函数
     */
    public GdtAdAdapter() {
        // initialize is final and has an empty body, so construction adds nothing beyond what the
        // superclass constructor does.
        initialize();
    }

    @Override
    public String getAdPlatform() {
        // Platform key for this adapter; loadNative also sets this same string as the tag of every
        // express view it delivers.
        return "gdt";
    }

    /**
     * Each SDK ad type is asked for its own isValid(). The AdHolder and PendingValueHolder
     * wrappers from loadCustomNative and loadNativeBanner match none of the branches, so they fall
     * through to the superclass check.
     */
    @Override
    public boolean onResultReceived(Object result) {
        if(result instanceof SplashAD){
            return ((SplashAD)result).isValid();
        }else if(result instanceof RewardVideoAD){
            return ((RewardVideoAD)result).isValid();
        }else if(result instanceof UnifiedBannerView){
            return ((UnifiedBannerView)result).isValid();
        }else if(result instanceof UnifiedInterstitialAD){
            return ((UnifiedInterstitialAD)result).isValid();
        }else if(result instanceof NativeUnifiedADData){
            return ((NativeUnifiedADData)result).isValid();
        }else if(result instanceof NativeExpressADView){
            return ((NativeExpressADView)result).isValid();
        }
        return super.onResultReceived(result);
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on the shared SDK initializer, not on any state of this adapter
        // instance.
        return GdtSdkInitializer.isInitialized();
    }

    @Override
    public boolean loadSplash(final String placementId, final AdEventListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        try {
            //数组持有实例，便于在回调中引用
            final SplashAD[] splash = new SplashAD[1];
            splash[0] = new SplashAD(AppRuntime.getApplication(), placementId, new SplashADListener() {

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onADDismissed() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADExposure() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADLoaded(long expireTime) {
                    if (listener != null) {
                        // splash[0] is assigned before fetchFullScreenAdOnly starts the request,
                        // so it is set when this callback runs; appending "" turns the numeric
                        // eCPM into a string, e.g. 350 becomes "350".
                        listener.onPreEcpmReceived(splash[0].getECPM()+"");
                        listener.onDataReceived(splash[0]);
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                // Presentation and countdown ticks are not forwarded to the listener.
                @Override
                public void onADPresent() {

                }

                @Override
                public void onADTick(long millisUntilFinished) {

                }
            });
            //只拉取全屏开屏广告，展示在showInlineView中
            splash[0].fetchFullScreenAdOnly();
        } catch (Exception e) {
            // Any exception from construction or fetch is reported only as a false return; the
            // listener is not called in that case.
            return false;
        }
        return true;
    }

    @Override
    public boolean loadFullScreenVideo(final String placementId, final AdEventListener listener, boolean volumeOn) {
        // This format is constructed with the current Activity, so a missing Activity fails the
        // load at once with false.
        if (TextUtils.isEmpty(placementId) || AppRuntime.currentActivity == null) {
            return false;
        }
        try {
            //数组持有实例，便于在回调中引用
            final UnifiedInterstitialAD[] interstitial = new UnifiedInterstitialAD[1];
            interstitial[0] = new UnifiedInterstitialAD(AppRuntime.currentActivity, placementId, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    if (listener != null) {
                        listener.onPreEcpmReceived(interstitial[0].getECPM()+"");
                        listener.onDataReceived(interstitial[0]);
                    }
                }

                @Override
                public void onRenderSuccess() {

                }
                @Override
                public void onRenderFail() {

                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onNoAD(AdError adError) {
                    // On failure the interstitial is destroyed before the listener is told; the
                    // listener never got this object through onDataReceived.
                    interstitial[0].destroy();
                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onADClosed() {
                    // Closing destroys the interstitial, so each object loaded here can be shown
                    // once; the listener hears of the close after the destroy.
                    interstitial[0].destroy();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            // Autoplay is muted unless volumeOn is true. true → sound on, false → muted.
            VideoOption vo = new VideoOption.Builder().setAutoPlayMuted(!volumeOn).build();
            // The option is set before loadFullScreenAD, so it applies to this request.
            interstitial[0].setVideoOption(vo);
            //开始请求广告
            interstitial[0].loadFullScreenAD();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean showFullScreenVideo(AdBean bean, Activity activity, boolean isLandscape) {
        if (bean == null || bean.mObjectAd == null) {
            return false;
        }
        ((UnifiedInterstitialAD) bean.mObjectAd).showFullScreenAD(activity);
        return true;
    }

    @Override
    public boolean showRewardVideo(AdBean bean, Activity activity, boolean isLandscape) {
        // The bean must hold the RewardVideoAD produced by loadRewardVideo.
        if (bean == null || bean.mObjectAd == null) {
            return false;
        }
        ((RewardVideoAD) bean.mObjectAd).showAD(activity);
        // True only means showAD was called; impressions, clicks and the close arrive later
        // through the listener from loadRewardVideo.
        return true;
    }

    @Override
    public boolean loadRewardVideo(final String placementId, final AdEventListener listener, boolean volumeOn) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        try {
            //数组持有实例，便于在回调中引用
            final RewardVideoAD[] video = new RewardVideoAD[1];
            // The volumeOn flag is passed to the SDK constructor as its last argument.
            video[0] = new RewardVideoAD(AppRuntime.getApplication(), placementId, new RewardVideoADListener() {

                @Override
                public void onVideoComplete() {
                    if (listener != null) {
                        // The SDK's video-complete event is reported as onAdComplete, and the
                        // reward event as onAdReward. Code waiting for the reward must
                        // listen to onAdReward.
                        listener.onAdComplete();
                    }
                }

                @Override
                public void onVideoCached() {
                }

                // The map passed by the SDK is ignored; only the fact that a reward was granted is
                // passed on.
                @Override
                public void onReward(Map<String, Object> map) {
                    if (listener != null) {
                        listener.onAdReward();
                    }
                }

                @Override
                public void onError(AdError error) {
                    if (listener != null) {
                        listener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
                    }
                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADLoad() {
                    // The eCPM is read from video[0], which was assigned before loadAD started the
                    // request.
                    if (listener != null) {
                        listener.onPreEcpmReceived(video[0].getECPM()+"");
                        listener.onDataReceived(video[0]);
                    }
                }

                @Override
                public void onADExpose() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADClose() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADClick() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, volumeOn);
            //加载广告
            video[0].loadAD();
        } catch (Exception e) {
            // As with the other loads, an exception gives false and no listener call.
            return false;
        }

        return true;
    }
    @Override
    public boolean showNativeBannerView(AdBean bean, ViewGroup parent, @Nullable Bundle extras) {
        if (bean == null || bean.mObjectAd == null
                || bean.mIAdItem == null) {
            return false;
        }
        if (bean.mObjectAd instanceof PendingValueHolder) {
            PendingValueHolder gdt=(PendingValueHolder)bean.mObjectAd;
            // The ad view is inflated with parent's context, while the container below is created
            // with the application context.
            View adView = GdtSdkInitializer.inflateNativeBannerAd(parent.getContext(), (NativeUnifiedADData) gdt.value, extras);
            // The container gets the whole holder, so it also sees the refreshInterval stored
            // there, plus the ad key, ad item and this adapter.
            NativeBannerContainer container = new NativeBannerContainer(AppRuntime.getApplication(), gdt, bean.mAdKey,  bean.mIAdItem, this, extras);
            container.addView(adView);
            // The result of binding the container into parent is the method's result.
            return AdViewUtil.bindAdView(container, parent, bean);
        }
        return false;
    }
    @Override
    public boolean showCustomNativeView(AdBean bean, ViewGroup parent, @Nullable Bundle extras) {
        if (bean == null || bean.mObjectAd == null || bean.mIAdItem == null) {
            return false;
        }
        // AdHolder beans come from loadCustomNative. Other types fall back to the superclass.
        if (bean.mObjectAd instanceof AdHolder) {
            Context context = parent.getContext();
            return AdViewUtil.bindAdView(new GdtNativeView(context, (AdHolder) bean.mObjectAd, extras), parent, bean);
        }
        return super.showCustomNativeView(bean, parent, extras);
    }

    @Override
    public boolean loadCustomNative(final String placementId, int width, final int height, final AdEventListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        try {
            final NativeUnifiedAD nativeFeedAD = new NativeUnifiedAD(AppRuntime.getApplication(), placementId, new NativeADUnifiedListener() {

                @Override
                public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADDatas) {
                    // Each ad in the list gets its own event listener and, when a listener exists,
                    // its own AdHolder.
                    for (final NativeUnifiedADData data : nativeUnifiedADDatas) {
                        data.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                if (listener != null) {
                                    listener.onAdImpression();
                                }
                            }

                            @Override
                            public void onADClicked() {
                                if (listener != null) {
                                    listener.onAdClicked();
                                }
                            }

                            @Override
                            public void onADError(AdError adError) {
                                // An error here only destroys the ad data; unlike
                                // GdtNativeEventListener it is not reported to the listener.
                                data.destroy();
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });

                        // Ads whose pattern type equals 2 get preloadVideo called; the cache
                        // success or failure is ignored.
                        if (data.getAdPatternType() == 2) {
                            data.preloadVideo(new VideoPreloadListener() {
                                @Override
                                public void onVideoCached() {
                                }

                                @Override
                                public void onVideoCacheFailed(int code, String msg) {

                                }
                            });
                        }
                        // With no listener the ad data is neither wrapped nor delivered.
                        if (listener != null) {
                            // The holder carries this adapter and the raw ad data as its tag, so
                            // the ad can later be shown through showCustomNativeView.
                            AdHolder adHolder = new AdHolder(GdtAdAdapter.this, "custom_native");
                            adHolder.setTag(data);
                            adHolder.setListener(listener);

                            listener.onPreEcpmReceived(data.getECPM()+"");
                            listener.onDataReceived(adHolder);
                        }
                    }
                }

                @Override
                public void onNoAD(AdError adError) {

                    // adError may be null here; the code then falls back to -1 and the message to
                    // "failed".
                    int code = adError == null ? -1 : adError.getErrorCode();
                    String msg = adError == null ? "failed" : adError.getErrorMsg();
                    if (listener != null) {
                        listener.onAdFailed(code, msg);
                    }
                }
            });
            nativeFeedAD.loadData(1);
        } catch (Exception e) {
            return false;
        }
        return true;

    }
    @Override
    public boolean loadNativeBanner(final String placementId, final int refreshInterval, boolean isCacheEnabled, final AdEventListener listener) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        try {
            // All load events for this request are handled by GdtNativeLoadListener, which tags
            // each result with refreshInterval.
            final NativeUnifiedAD ad = new NativeUnifiedAD(AppRuntime.getApplication(), placementId, new GdtNativeLoadListener(this, listener, placementId, refreshInterval));
            // One ad is requested, so the listener normally gets one PendingValueHolder per call.
            ad.loadData(1);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    @Override
    public boolean showNativeView(AdBean bean, ViewGroup parent) {
        if(bean==null||bean.mObjectAd==null||bean.mIAdItem==null){
            return false;
        }
        if(bean.mObjectAd instanceof NativeExpressADView){
            NativeExpressADView ad=(NativeExpressADView)bean.mObjectAd;
            boolean result =AdViewUtil.bindAdView(ad, parent, bean);
            // render() is called after binding, so the view is already in parent; the return value
            // reflects the bind only.
            ad.render();
            return result;
        }
        return false;
    }
    @Override
    public boolean loadBanner(String location, int refresh, String posLabel, int bannerWidth, int bannerHeight, final AdEventListener listener) {
        if (TextUtils.isEmpty(location) || AppRuntime.currentActivity == null) {
            return false;
        }
        // The Activity is captured once. A later change of AppRuntime.currentActivity does not
        // affect this banner.
        final Activity activity = AppRuntime.currentActivity;
        try {
            //数组持有实例，便于在回调中引用
            final UnifiedBannerView[] gdt = new UnifiedBannerView[1];
            gdt[0] = new UnifiedBannerView(activity, location, new UnifiedBannerADListener() {
                @Override
                public void onADReceive() {
                    if (listener != null) {
                        listener.onPreEcpmReceived(gdt[0].getECPM()+"");
                        listener.onDataReceived(gdt[0]);
                    }
                }
                @Override
                public void onNoAD(AdError e) {
                    // On failure the banner is destroyed before the listener hears of it; it was
                    // never delivered through onDataReceived.
                    gdt[0].destroy();
                    if (listener != null) {
                        listener.onAdFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                }

                @Override
                public void onADClosed() {
                    // On close the banner is detached from its parent before it is destroyed, so
                    // no destroyed view stays in the layout.
                    AdViewUtil.removeFromParent(gdt[0]);
                    gdt[0].destroy();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADExposure() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            // 0 is passed through, and any other value outside 30 to 120 is replaced with 0:
            // refresh 15 gives 0, 200 gives 0, 60 stays 60 and 30 stays 30.
            if (refresh != 0 && (refresh < 30 || refresh > 120)) {
                gdt[0].setRefresh(0);
            } else {
                gdt[0].setRefresh(refresh);
            }
            // The refresh value is set before loadAD, so it applies from the first request.
            gdt[0].loadAD();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean showInterstitial(AdBean bean, Activity root) {
        if (bean == null || bean.mObjectAd == null) {
            return false;
        }
        try {
            ((UnifiedInterstitialAD) bean.mObjectAd).show(root);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * h_interstitial: the same unified interstitial as loadInterstitial, shown by showHInterstitial.
     */
    @Override
    public boolean loadHInterstitial(String location, int width, int height, AdEventListener listener) {
        // width and height pass through unchanged; loadInterstitial does not use them either.
        return loadInterstitial(location, width, height, listener);
    }

    /**
     * Shows an h_interstitial as a popup in GdtInterstitialActivity, which takes the ad from an AdHolder's tag.
     */
    @Override
    public boolean showHInterstitial(AdBean bean, Activity activity) {
        // The instanceof test also rejects a null mObjectAd, so no separate null check is needed.
        if (bean == null || !(bean.mObjectAd instanceof UnifiedInterstitialAD)) {
            return false;
        }
        // The ad is wrapped in a new AdHolder tagged "h_interstitial" and placed in a new AdBean
        // that copies the other fields; the caller's bean is not modified.
        AdHolder holder = new AdHolder(this, "h_interstitial");
        holder.setTag(bean.mObjectAd);
        // The result is whatever GdtInterstitialActivity.start reports.
        return GdtInterstitialActivity.start(activity,
                new AdBean(bean.mIAdItem, holder, bean.mAdKey, bean.mAdRequestID, bean.mIsMask, bean.mIAdPlatformMgrListener));
    }

    @Override
    public boolean showBannerView(AdBean bean, ViewGroup parent) {
        // Any View is accepted, such as a banner from loadBanner or an express view from
        // loadNative.
        if (bean == null || bean.mObjectAd == null || bean.mIAdItem == null
                || !(bean.mObjectAd instanceof View)) {
            return false;
        }
        // Binding goes through AdViewUtil with the bean, the same helper the native show methods
        // use.
        return AdViewUtil.bindAdView((View) bean.mObjectAd, parent, bean);
    }
    @Override
    public boolean destroyAd(AdBean bean) {
        if (bean == null || bean.mObjectAd == null) {
            return false;
        }
        if (bean.mObjectAd instanceof UnifiedBannerView) {
            ((UnifiedBannerView) bean.mObjectAd).destroy();
            return true;
        } else if (bean.mObjectAd instanceof UnifiedInterstitialAD) {
            ((UnifiedInterstitialAD) bean.mObjectAd).destroy();
            return true;
        } else if (bean.mObjectAd instanceof NativeExpressADView) {
            ((NativeExpressADView) bean.mObjectAd).destroy();
            return true;
        } else if (bean.mObjectAd instanceof NativeUnifiedADData) {
            ((NativeUnifiedADData) bean.mObjectAd).destroy();
            return true;
        }
        return false;
    }

    @Override
    public boolean loadNative(String location, int width, int height, final AdEventListener listener) {
        if (TextUtils.isEmpty(location)) {
            return false;
        }
        try {
            // A height of 0 asks the SDK to choose the height, while width is used as given; for
            // example 300 by 0 becomes ADSize(300, AUTO_HEIGHT).
            final ADSize adSize = new ADSize(width, (height == 0 ? ADSize.AUTO_HEIGHT : height));
            final NativeExpressAD ad = new NativeExpressAD(AppRuntime.getApplication(), adSize, location, new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    if (listener != null) {
                        listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
                    }
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    for (NativeExpressADView view : list) {
                        // Each view is tagged with the platform key before it is handed to the
                        // listener.
                        view.setTag("gdt");
                        if (listener != null) {
                            listener.onPreEcpmReceived(view.getECPM()+"");
                            listener.onDataReceived(view);
                        }
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    // A closed express view is detached from its parent and destroyed before the
                    // listener hears of the close.
                    AdViewUtil.removeFromParent(nativeExpressADView);
                    nativeExpressADView.destroy();
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            // Express ads always autoplay muted; this method takes no volume flag, unlike
            // loadFullScreenVideo and loadRewardVideo.
            ad.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)//自动播放情况下是否静音
                    .build());
            // Requests one ad; each delivered view still goes through the loop in onADLoaded.
            ad.loadAD(1);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * 预加载
     */
    @Override
    public boolean loadInterstitial(String location, int width, int height, final AdEventListener listener) {
        // Needs a current Activity, since the interstitial is constructed with it; width and
        // height are not used.
        if (TextUtils.isEmpty(location) || AppRuntime.currentActivity == null) {
            return false;
        }
        // The Activity is captured once, so a later change of AppRuntime.currentActivity does not
        // affect this ad.
        Activity activity = AppRuntime.currentActivity;
        try {
            //数组持有实例，便于在回调中引用
            final UnifiedInterstitialAD[] gdt = new UnifiedInterstitialAD[1];
            gdt[0] = new UnifiedInterstitialAD(activity, location, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    if (listener != null) {
                        listener.onPreEcpmReceived(gdt[0].getECPM()+"");
                        listener.onDataReceived(gdt[0]);
                    }
                }

                @Override
                public void onRenderSuccess() {

                }

                @Override
                public void onRenderFail() {

                }

                @Override
                public void onADExposure() {
                    if (listener != null) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADClosed() {
                    // Unlike loadFullScreenVideo, neither close nor failure destroys the ad here;
                    // destroyAd handles UnifiedInterstitialAD explicitly.
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClicked() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onNoAD(AdError e) {
                    if (listener != null) {
                        listener.onAdFailed(e.getErrorCode(), e.getErrorMsg());
                    }
                }

                @Override
                public void onADOpened() {

                }
            });
            // Loaded with loadAD rather than loadFullScreenAD; the result is shown by
            // showInterstitial through show(), or handed to GdtInterstitialActivity by
            // showHInterstitial.
            gdt[0].loadAD();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean showSplashView(AdBean bean, ViewGroup parent) {
        // A null bean or ad returns false before any type check.
        if (bean == null || bean.mObjectAd == null) {
            return false;
        }
        // Only a SplashAD fetched by loadSplash can be shown here. It fills parent full-screen.
        if (bean.mObjectAd instanceof SplashAD) {
            ((SplashAD) bean.mObjectAd).showFullScreenAd(parent);
        } else {
            return false;
        }
        // True once showFullScreenAd has been called on parent; later events come through the
        // listener given to loadSplash.
        return true;
    }

    /**
     * Empty and final: the constructor's call to it has no effect, and subclasses cannot override
     * it.
     */
    public final void initialize() {
    }

}
