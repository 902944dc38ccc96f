/*
 * Connects the ad formats of the GroMore mediation SDK to the app's AdEventListener. Each load
 * method builds a slot, creates the SDK ad, attaches an event listener and starts the load. When
 * the ad is ready, the SDK object, or a holder around it, is passed to onDataReceived. The
 * matching show method receives it back as AdBean.mObjectAd and acts only when an instanceof check
 * matches. A load returns true once the request is issued, and all results arrive later through
 * the listener. destroyAd releases the same SDK objects.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;
import cm.tt.cmmediationchina.R;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.device.DisplayUtils;
import sdk.ads.mediation.AppRuntime;
import ad.holder.AdHolder;
import ad.holder.GmNativeHolder;
import ad.callback.AdEventListener;
import ad.stats.AdViewUtil;
import ad.stats.CollectionUtil;
import ad.stats.GromoreSdkInitializer;
import ad.tt.feed.TtCombNativeView;

import java.util.List;

/**
 * 基于 GroMore SDK 的广告平台适配器，平台标识为 tt_comb。
 */
public class TTCombAdapter extends AbstractAdProvider {

    /**
     * Application context set by init(); used by the loads that take no activity, by DisplayUtils,
     * and for dp-to-px conversion in showNativeView.
     */
    public Context context;
    /**
     * Both are set once, in init, from DisplayUtils using the application context.
     */
    public int screenWidth, screenHeight;

    public TTCombAdapter() {
        // init runs here, so context is set before any load or show method reads it.
        init();
    }

    @Override
    public boolean loadSplash(String adCode, AdEventListener listener) {
        // An empty code, a null listener or no current activity makes this return false right
        // away, without calling the listener.
        if (isRequestInvalid(adCode, listener)) return false;
        try {
            // The splash is sized to the full screen, preloaded, muted and given a 3000 ms
            // timeout. Volume is set to 1.0 although the ad is muted.
            GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                    .setImageAdSize(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context))
                    .setSplashPreLoad(true)
                    .setMuted(true)
                    .setVolume(1.0f)
                    .setTimeOut(3000)
                    .build();
            // Built on the current activity, which isRequestInvalid has just checked is non-null.
            GMSplashAd splashAd = new GMSplashAd(AppRuntime.currentActivity, adCode);
            // The event listener is attached before loadAd, so events after display reach the
            // caller.
            splashAd.setAdSplashListener(new GMSplashAdListener() {

                @Override
                public void onAdClicked() {
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onAdClicked();
                }

                @Override
                public void onAdDismiss() {
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onAdClose();
                }

                @Override
                public void onAdShow() {
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onAdImpression();
                }

                @Override
                public void onAdShowFail(@NonNull AdError error) {
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onAdFailed(error.code, error.message);
                }

                @Override
                public void onAdSkip() {
                    // A skip is reported as a close, the same way as a dismiss. The listener sees
                    // onAdClose on either path.
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onAdClose();
                }

            });
            splashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
                @Override
                public void onAdLoadTimeout() {
                    // A timeout uses code -1 with its own message. The native loads use the same
                    // code for an empty list, so only the message tells the two apart.
                    listener.onAdFailed(-1, "time out");
                }

                @Override
                public void onSplashAdLoadFail(@NonNull AdError error) {
                    listener.onAdFailed(error.code, error.message);
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // The GMSplashAd itself is handed out; showSplashView only shows an mObjectAd
                    // of this type.
                    listener.onEcpmReceived(splashAd.getShowEcpm());
                    listener.onDataReceived(splashAd);
                }
            });
            // true means only that the request started. Success or failure arrives later through
            // the listener.
            return true;
        } catch (Exception e) {
            // If the SDK constructor or loadAd throws, the method returns false and the listener
            // is not told.
            return false;
        }
    }

    /**
     * Shows only a GMInterstitialFullAd, which loadInterstitialFull produces. Any other object returns false
     * and nothing is shown.
     */
    @Override
    public boolean showInterstitialFull(AdBean adBean, Activity activity) {
        Object object = adBean.mObjectAd;
        if (object instanceof GMInterstitialFullAd) {
            ((GMInterstitialFullAd) object).showAd(activity);
            return true;
        }
        return false;
    }

    /**
     * Handles the AdHolder built by loadCustomNative. The bean, its mObjectAd and its mIAdItem must all
     * be non-null, or this returns false. Other objects fall back to super.
     */
    @Override
    public boolean showCustomNativeView(AdBean adBean, ViewGroup container, @Nullable Bundle bundle) {
        if (adBean == null || adBean.mObjectAd == null || adBean.mIAdItem == null) return false;
        if (adBean.mObjectAd instanceof AdHolder) {
            Context cntx = container.getContext();
            // The holder and the optional bundle go to TtCombNativeView, and the result of binding
            // it into the container is returned.
            TtCombNativeView nativeView = new TtCombNativeView(cntx, (AdHolder) adBean.mObjectAd, bundle);
            return AdViewUtil.bindAdView(nativeView, container, adBean);
        }
        return super.showCustomNativeView(adBean, container, bundle);
    }

    /**
     * Shows only a GMRewardAd, which loadRewardVideo produces. Other objects return false.
     */
    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean bind) {
        Object object = adBean.mObjectAd;
        if (object instanceof GMRewardAd) {
            ((GMRewardAd) object).showRewardAd(activity);
            return true;
        }
        return false;
    }

    /**
     * Shows only a GMFullVideoAd, which loadFullScreenVideo produces. Other objects return false.
     */
    @Override
    public boolean showFullScreenVideo(AdBean bean, Activity activity, boolean bind) {
        Object object = bean.mObjectAd;
        if (object instanceof GMFullVideoAd) {
            ((GMFullVideoAd) object).showFullAd(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean onResultReceived(Object object) {
        // The four full-screen kinds report the SDK's isReady. Anything else, such as a splash ad
        // or a native holder, counts as ready. For example, a GMRewardAd that is not ready yields
        // false, while a GmNativeHolder yields true.
        if (object instanceof GMRewardAd) return ((GMRewardAd) object).isReady();
        if (object instanceof GMInterstitialAd) return ((GMInterstitialAd) object).isReady();
        if (object instanceof GMFullVideoAd) return ((GMFullVideoAd) object).isReady();
        if (object instanceof GMInterstitialFullAd) return ((GMInterstitialFullAd) object).isReady();
        return true;
    }

    @Override
    public boolean loadRewardVideo(String adCode, AdEventListener listener, boolean volumeEnabled) {
        if (isRequestInvalid(adCode, listener)) return false;
        // volumeEnabled sets both sound settings: true gives unmuted at 1.0, false gives muted at
        // 0.0. The reward name, the amount of 3, the user ID and orientation 1 are fixed.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(!volumeEnabled)
                .setVolume(volumeEnabled ? 1.0f : 0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)    //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1)
                .build();
        try {
            // Bound to the current activity, which isRequestInvalid has checked.
            GMRewardAd mvRewardAd = new GMRewardAd(AppRuntime.currentActivity, adCode);
            //设置广告的交互回调
            mvRewardAd.setRewardAdListener(new GMRewardedAdListener() {

                @Override
                public void onRewardClick() {
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onAdClicked();
                }

                // Reward verification maps to onAdReward and playback end maps to
                // onAdComplete. loadFullScreenVideo and InterstitialFullInteractionListener use the same
                // mapping, so keep them in step.
                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onAdReward();
                }

                @Override
                public void onRewardedAdClosed() {
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onAdClose();
                }

                @Override
                public void onRewardedAdShow() {
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onAdImpression();
                }

                @Override
                public void onRewardedAdShowFail(@NonNull AdError error) {
                    // No eCPM is reported before a show failure here, unlike the other events of
                    // this ad.
                    listener.onAdFailed(error.code, error.message);
                }

                // A skipped video and a video error are both ignored.
                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onAdComplete();
                }

                @Override
                public void onVideoError() {

                }
            });
            mvRewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoLoadFail(@NonNull AdError error) {
                    //广告加载失败回调，包含错误码和错误信息
                    listener.onAdFailed(error.code, error.message);
                }

                @Override
                public void onRewardVideoCached() {
                    // The reward ad is handed out only once it is cached; onRewardVideoAdLoad
                    // below does nothing.
                    listener.onEcpmReceived(mvRewardAd.getShowEcpm());
                    listener.onDataReceived(mvRewardAd);
                }

                @Override
                public void onRewardVideoAdLoad() {

                }

            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isReady() {
        // This reflects only whether the SDK has been initialized, not whether an ad is loaded;
        // onResultReceived checks each ad.
        return GromoreSdkInitializer.isInitialized();
    }

    /**
     * Loads a regular interstitial, which showInterstitial shows. adWidth and adHeight are not used;
     * the image size is fixed at 600 x 600.
     */
    @Override
    public boolean loadInterstitial(String posId, int adWidth, int adHeight, AdEventListener listener) {
        if (isRequestInvalid(posId, listener)) return false;
        // 穿山甲聚合常规插屏
        GMAdSlotInterstitial adSlot = new GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .build();
        try {
            // Created on the current activity. The listener is set before loadAd, as in the other
            // full-screen loads.
            GMInterstitialAd interstitialAd = new GMInterstitialAd(AppRuntime.currentActivity, posId);
            interstitialAd.setAdInterstitialListener(new GMInterstitialAdListener() {
                @Override
                public void onInterstitialAdClick() {
                    listener.onEcpmReceived(interstitialAd.getShowEcpm());
                    listener.onAdClicked();
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onInterstitialClosed() {
                    listener.onEcpmReceived(interstitialAd.getShowEcpm());
                    listener.onAdClose();
                }

                @Override
                public void onInterstitialShow() {
                    listener.onEcpmReceived(interstitialAd.getShowEcpm());
                    listener.onAdImpression();
                }

                @Override
                public void onInterstitialShowFail(@NonNull AdError error) {
                    // A show failure is forwarded without an eCPM report first.
                    listener.onAdFailed(error.code, error.message);
                }
            });
            interstitialAd.loadAd(adSlot, new GMInterstitialAdLoadCallback() {
                @Override
                public void onInterstitialLoad() {
                    // A regular interstitial is handed out when it loads; there is no separate
                    // cached step here.
                    listener.onEcpmReceived(interstitialAd.getShowEcpm());
                    listener.onDataReceived(interstitialAd);
                }

                @Override
                public void onInterstitialLoadFail(@NonNull AdError error) {
                    listener.onAdFailed(error.code, error.message);
                }
            });
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean loadNative(String adCode, int adWidth, int adHeight, AdEventListener listener) {
        // Only the code is checked here; the listener and the current activity are not. The ad is
        // created on the application context, so no activity is needed.
        if (TextUtils.isEmpty(adCode)) return false;
        // Style type 1 at the requested size, with one ad. The result is rendered and wrapped in a
        // GmNativeHolder for showNativeView.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(adWidth, adHeight)
                .setAdCount(1)
                .build();
        try {
            GMUnifiedNativeAd nativeExpressAd = new GMUnifiedNativeAd(context, adCode);
            // NativeExpressLoadCallback takes over from here. It renders the first ad, and the
            // caller gets data only after rendering succeeds.
            nativeExpressAd.loadAd(adSlot, new NativeExpressLoadCallback(this, listener));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads a full-screen interstitial, which showInterstitialFull shows. adWidth and adHeight are not
     * used; the image size is fixed at 600 x 600.
     */
    @Override
    public boolean loadInterstitialFull(String posId, int adWidth, int adHeight, AdEventListener listener) {
        if (isRequestInvalid(posId, listener)) return false;
        // Same fixed 600 x 600 size as the regular interstitial, with volume 0.5, a fixed user ID
        // and orientation 1.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")//用户id
                .setOrientation(1)
                .build();
        try {
            GMInterstitialFullAd fullAd = new GMInterstitialFullAd(AppRuntime.currentActivity, posId);
            // The load callback is given the ad itself, so it can attach the interaction listener
            // once the ad is cached.
            fullAd.loadAd(adSlot, new InterstitialFullLoadCallback(this, listener, fullAd));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Shows only the GMInterstitialAd from loadInterstitial. Other objects return false.
     */
    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        Object object = adBean.mObjectAd;
        if (object instanceof GMInterstitialAd) {
            ((GMInterstitialAd) object).showAd(activity);
            return true;
        }
        return false;
    }

    /**
     * Returns true if any check fails. For example, "" or null, a null listener, or no current
     * activity each give true, and the caller then returns false.
     */
    public final boolean isRequestInvalid(String adCode, AdEventListener listener) {
        return TextUtils.isEmpty(adCode)
                || listener == null
                || AppRuntime.currentActivity == null;
    }

    public final void init() {
        // The application, not an activity, is kept. Later loads without an activity and dpToPx in
        // showNativeView use this context.
        this.context = AppRuntime.getApplication();
        this.screenWidth = DisplayUtils.getScreenWidth(context);
        this.screenHeight = DisplayUtils.getScreenHeight(context);
        // Width and then height are each passed to cacheDimension, in that order.
        DisplayUtils.cacheDimension(context, screenWidth);
        DisplayUtils.cacheDimension(context, screenHeight);
    }


    /**
     * Shows the GMSplashAd from loadSplash inside the given container. Other objects
     * return false.
     */
    @Override
    public boolean showSplashView(AdBean adBean, ViewGroup container) {
        Object object = adBean.mObjectAd;
        if (object instanceof GMSplashAd) {
            ((GMSplashAd) object).showAd(container);
            return true;
        }
        return false;
    }

    /**
     * Loads a full-screen video, which showFullScreenVideo shows. The ad is handed out only from
     * onFullVideoCached.
     */
    @Override
    public boolean loadFullScreenVideo(String adCode, AdEventListener listener, boolean volumeEnabled) {
        if (isRequestInvalid(adCode, listener)) return false;
        //创建全屏视频广告请求参数
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setMuted(!volumeEnabled)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID("user123")//用户id
                .setOrientation(1)
                .build();
        try {
            // Created on the current activity, which isRequestInvalid has checked.
            GMFullVideoAd mvFullVideoAd = new GMFullVideoAd(AppRuntime.currentActivity, adCode);

            //设置广告的交互回调
            mvFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdImpression();
                }

                @Override
                public void onFullVideoAdClick() {
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdClicked();
                }

                @Override
                public void onFullVideoAdClosed() {
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdComplete();
                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onFullVideoAdShowFail(@NonNull AdError error) {
                    // Here, unlike the reward and regular interstitial paths, eCPM is reported
                    // before a show failure.
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdFailed(error.code, error.message);
                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem item) {
                    // Reward verification on a full-screen video also maps to onAdReward, like the
                    // reward video and full-screen interstitial listeners.
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onAdReward();
                }
            });
            mvFullVideoAd.loadAd(adSlot, new GMFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(@NonNull AdError error) {
                    listener.onAdFailed(error.code, error.message);
                }

                @Override
                public void onFullVideoAdLoad() {

                }

                @Override
                public void onFullVideoCached() {
                    // The video is handed out only once it is cached. onFullVideoAdLoad above
                    // reports nothing.
                    listener.onEcpmReceived(mvFullVideoAd.getShowEcpm());
                    listener.onDataReceived(mvFullVideoAd);
                }

            });
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean destroyAd(AdBean adBean) {
        // The five SDK ad types are destroyed here. Other objects, such as native holders, are
        // left to super. super.destroyAd runs in every case, and its result is returned.
        Object object = adBean.mObjectAd;
        if (object instanceof GMSplashAd) {
            ((GMSplashAd) object).destroy();
        } else if (object instanceof GMRewardAd) {
            ((GMRewardAd) object).destroy();
        } else if (object instanceof GMInterstitialAd) {
            ((GMInterstitialAd) object).destroy();
        } else if (object instanceof GMFullVideoAd) {
            ((GMFullVideoAd) object).destroy();
        } else if (object instanceof GMInterstitialFullAd) {
            ((GMInterstitialFullAd) object).destroy();
        }
        return super.destroyAd(adBean);
    }

    /**
     * Loads a self-rendered native ad (style type 2). It is wrapped in an AdHolder tagged
     * "custom_native", which showCustomNativeView renders through TtCombNativeView.
     */
    @Override
    public boolean loadCustomNative(String posId, int adWidth, int adHeight, AdEventListener listener) {
        // As in loadNative, only an empty ID is rejected, and the application context is used.
        if (TextUtils.isEmpty(posId)) return false;
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(2)
                .setImageAdSize(adWidth, adHeight)
                .setAdCount(1)
                .build();
        try {
            GMUnifiedNativeAd nativeAd = new GMUnifiedNativeAd(context, posId);
            nativeAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                    // An empty list is reported as a failure with code -1.
                    if (CollectionUtil.isEmpty(list)) {
                        listener.onAdFailed(-1, "list is empty");
                        return;
                    }
                    GMNativeAd loadedNativeAd = list.get(0);
                    // This listener forwards only clicks and impressions, each preceded by eCPM.
                    loadedNativeAd.setNativeAdListener(new GMNativeAdListener() {

                        @Override
                        public void onAdClick() {
                            listener.onEcpmReceived(loadedNativeAd.getShowEcpm());
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            listener.onEcpmReceived(loadedNativeAd.getShowEcpm());
                            listener.onAdImpression();
                        }

                    });
                    // Unlike the template path, eCPM and data go out as soon as the ad loads, with
                    // no render step.
                    listener.onEcpmReceived(loadedNativeAd.getShowEcpm());
                    // The holder refers back to this adapter and carries the tag "custom_native".
                    // It stores the SDK ad with setTag, along with the listener and an empty
                    // extras bundle.
                    AdHolder adHolder = new AdHolder(TTCombAdapter.this, "custom_native");
                    adHolder.setTag(loadedNativeAd);
                    adHolder.setListener(listener);
                    adHolder.setExtras(new Bundle());
                    listener.onDataReceived(adHolder);
                }

                @Override
                public void onAdLoadedFail(@NonNull AdError error) {
                    listener.onAdFailed(error.code, error.message);
                }
            });
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Binds the rendered template ad from loadNative. If the ad supports dislike, the
     * container's context is cast to Activity, so it must be one.
     */
    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup container) {
        Object object = adBean.mObjectAd;
        if (object instanceof GmNativeHolder) {
            GmNativeHolder nativeHolder = (GmNativeHolder) object;
            GMNativeAd ad = nativeHolder.gmNativeAd;
            // Inflated with attach set to false, so bindAdView places it in the container.
            View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_grow_more_native_express, container, false);
            if (ad.hasDislike()) {
                // The dislike callback is set only when the ad supports dislike, and the cast
                // needs an Activity context.
                ad.setDislikeCallback((Activity) container.getContext(), new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, @Nullable String message) {
                        // Picking a dislike reason removes the whole ad view. It then reports a
                        // close through the bean's mIAdPlatformMgrListener, not through the
                        // AdEventListener.
                        AdViewUtil.removeFromParent(adView);
                        adBean.mIAdPlatformMgrListener.onAdClose();
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            // The cast truncates the rendered float size. For example, 359.7 becomes 359 before
            // the dp conversion.
            int adViewHeight = (int) nativeHolder.height;
            int adViewWidth = (int) nativeHolder.width;
            // 穿山甲信息流模板渲染成功之后，可以获取这个adView
            View expressView = ad.getExpressView();
            // 非 MATCH_PARENT (-1) / WRAP_CONTENT (-2) 的尺寸按 dp 换算为像素
            // Each side is converted on its own. For example, 360 x 200 passes both values through
            // dpToPx, while -1 x 200 keeps the -1 and converts only the 200.
            if (adViewWidth != ViewGroup.LayoutParams.MATCH_PARENT && adViewWidth != ViewGroup.LayoutParams.WRAP_CONTENT) {
                adViewWidth = DisplayUtils.dpToPx(context, adViewWidth);
            }
            if (adViewHeight != ViewGroup.LayoutParams.MATCH_PARENT && adViewHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                adViewHeight = DisplayUtils.dpToPx(context, adViewHeight);
            }
            // If the SDK gives no express view, nothing is bound and the method falls through to
            // return false.
            if (null != expressView) {
                // The view is detached from any earlier parent first, because an Android View can
                // have only one parent and addView would throw.
                AdViewUtil.removeFromParent(expressView);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
                FrameLayout flExpress = adView.findViewById(R.id.fl_express);
                // The express view goes into the fl_express frame at the computed pixel size. The
                // result of binding the outer view is returned.
                flExpress.addView(expressView, params);
                return AdViewUtil.bindAdView(adView, container, adBean);
            }
        }
        return false;
    }

    @Override
    public String getAdPlatform() {
        // The platform identifier "tt_comb" names this provider.
        return "tt_comb";
    }

}
