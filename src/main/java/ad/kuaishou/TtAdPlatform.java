/*
 * Adapts one ad SDK to AbstractAdProvider. Each load method checks the position id, builds an
 * AdSlot, gets a TTAdNative from TtSdkInitializer's manager and passes the request to a listener,
 * which later reports through AdEventListener. A load method returns false only for an empty id or
 * for an exception while the request is issued. Each show method checks the type of
 * AdBean.mObjectAd, so the object a load path delivers (View, TTNativeExpressAd, TtExpressHolder,
 * AdHolder or CSJSplashAd) decides which show method binds it. Sizes are computed once in the
 * constructor, and the listeners use mainHandler for their render timeouts.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.activity.TTNativeVerticalVideoActivity;
import cm.mediation.china.bean.AdBean;
import cm.mediation.china.interstitial.NativeInterstitialAdActivity;
import cm.mediation.china.interstitial.TTInterstitialActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.device.DeviceInfo;
import app.device.DisplayUtils;
import ad.callback.AdEventListener;
import ad.holder.AdHolder;
import ad.holder.TtExpressHolder;
import ad.holder.TtRewardVideoHolder;
import ad.stats.AdViewUtil;
import ad.stats.TtSdkInitializer;
import ad.tt.feed.TtFeedAdView;
import ad.wrapper.NativeAdRenderer;
import ad.wrapper.TtNativeBannerView;
import sdk.ads.mediation.AppRuntime;

import java.util.List;

/**
 * tt 广告平台实现
 */
public class TtAdPlatform extends AbstractAdProvider {

    /**
     * Application context, set by initSizes. Most load methods create their TTAdNative from it,
     * while loadBanner, loadInterstitial and loadNative use AppRuntime.getApplication directly.
     */
    public Context appContext;
    /**
     * Screen size in pixels from DisplayUtils, used as the accepted image size by the splash,
     * reward video and vertical video requests.
     */
    public int screenWidth, screenHeight;
    /**
     * The screen size converted by DisplayUtils.toDp, used as the accepted express view size by
     * those same requests.
     */
    public int expressWidth, expressHeight;
    /**
     * Bound to the main looper. The timed load listeners post their 5 second timeoutTask here and
     * their render callbacks remove it, so every timeout runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fills the sizes before any load can run. initSizes is final, so a subclass cannot replace
     * what runs from this constructor.
     */
    public TtAdPlatform() {
        // 初始化尺寸
        initSizes();
    }

    @Override
    public String getAdPlatform() {
        return "tt";
    }

    /**
     * 销毁底层广告对象。
     */
    @Override
    public boolean destroyAd(AdBean adBean) {
        // A null bean or a null ad object returns false without destroying anything.
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        if (adObject == null) {
            return false;
        }
        // Only a bare TTNativeExpressAd, or one held in a TtExpressHolder, is destroyed. Any other
        // non-null object, such as an AdHolder or a CSJSplashAd, is left as is and the method
        // still returns true.
        if (adObject instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adObject).destroy();
        } else if (adObject instanceof TtExpressHolder) {
            ((TtExpressHolder) adObject).ttExpressAd.destroy();
        }
        return true;
    }

    /**
     * 加载开屏广告并在回调中返回开屏视图。
     */
    @Override
    public boolean loadCustomSplash(String adPosId, AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            // Anything thrown from here up to loadSplashAd is caught and turned into false, with
            // no onAdFailed sent. Failures after the request is issued arrive through
            // SplashViewLoadListener instead.
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // This splash request is sized to the full screen, as loadSplash's is.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // 5000 is the splash load timeout in milliseconds handed to the SDK.
            // SplashViewLoadListener delivers the splash View, which showCustomSplashView binds.
            ttAdNative.loadSplashAd(slot, new SplashViewLoadListener(this, listener), 5000);
        } catch (Exception e) {
            return false;
        }
        // true means only that the request was issued, not that an ad has loaded.
        return true;
    }

    /**
     * 将广告视图绑定到容器中展示。
     */
    @Override
    public boolean showDrawAdView(AdBean adBean, @Nullable ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Accepts the rendered View that loadDrawAd delivers, and only once mIAdItem is set.
        // viewGroup may be null and is passed to bindAdView as is.
        if (adObject != null && adBean.mIAdItem != null && adObject instanceof View) {
            return AdViewUtil.bindAdView((View) adObject, viewGroup, adBean);
        }
        return false;
    }

    /**
     * 在插屏界面展示广告。
     */
    @Override
    public boolean showHInterstitial(AdBean adBean, Activity activity) {
        if (adBean == null) {
            return false;
        }
        // mObjectAd is not checked here, so any non-null bean returns true. TTInterstitialActivity
        // receives the whole AdBean, such as one holding the AdHolder from loadHInterstitial.
        TTInterstitialActivity.start(activity, adBean);
        return true;
    }

    /**
     * 加载开屏广告并在回调中返回开屏广告对象。
     */
    @Override
    public boolean loadSplash(String adPosId, AdEventListener listener) {
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // Same splash load as loadCustomSplash. This listener delivers the CSJSplashAd itself, which
            // showSplashView binds.
            ttAdNative.loadSplashAd(slot, new SplashLoadListener(this, listener), 5000);
        } catch (Exception e) {
            // As in loadCustomSplash, an exception while requesting returns false and reaches no
            // listener.
            return false;
        }
        return true;
    }

    /**
     * 展示横幅广告并绑定关闭回调。
     */
    @Override
    public boolean showBannerView(AdBean adBean, ViewGroup container) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Accepts the bare TTNativeExpressAd that loadBanner delivers after rendering, and only
        // once mIAdItem is set.
        if (adObject != null && adBean.mIAdItem != null && adObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ttExpressAd = (TTNativeExpressAd) adObject;

            // setDislikeCallback takes an Activity, so the callback is set only when the
            // container's context is one. Otherwise the view is bound with no dislike handling.
            if (container != null && container.getContext() instanceof Activity) {
                ttExpressAd.setDislikeCallback(((Activity) container.getContext()),
                        new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                // On a dislike choice the view is detached, the ad is destroyed
                                // and onAdClose is sent. The close listener is read from the bean
                                // at that moment, not when the callback was set.
                                AdViewUtil.removeFromParent(ttExpressAd.getExpressAdView());
                                ttExpressAd.destroy();
                                AdEventListener mIAdPlatformMgrListener = adBean.mIAdPlatformMgrListener;
                                if (mIAdPlatformMgrListener != null) {
                                    mIAdPlatformMgrListener.onAdClose();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
            }
            // The express view is fetched after the dislike callback is set. AdViewUtil's bind
            // result is returned.
            View expressAdView = ttExpressAd.getExpressAdView();
            return AdViewUtil.bindAdView(expressAdView, container, adBean);
        }
        return false;
    }

    /**
     * 展示原生信息流或自定义渲染视图。
     */
    @Override
    public boolean showCustomNativeView(AdBean adBean,
                                  ViewGroup viewGroup,
                                  @Nullable Bundle extras) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        if (adObject != null && adBean.mIAdItem != null) {
            // An AdHolder, as delivered by loadNativeBanner, loadCustomNative and
            // loadHInterstitial, is wrapped in a TtFeedAdView together with the extras. Any other
            // non-null object falls back to the base implementation.
            if (adObject instanceof AdHolder) {
                // viewGroup must be non-null on this path, because its context builds the view.
                Context context = viewGroup.getContext();
                TtFeedAdView nativeAdContainerView = new TtFeedAdView(context,
                        (AdHolder) adBean.mObjectAd,
                        extras);
                return AdViewUtil.bindAdView(nativeAdContainerView, viewGroup, adBean);
            }
            return super.showCustomNativeView(adBean, viewGroup, extras);
        }
        return false;
    }

    /**
     * 展示已加载的激励视频广告。
     */
    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean b) {
        // Only a TtRewardVideoHolder is shown. A null bean or any other object returns false.
        if (adBean != null) {
            Object mObjectAd = adBean.mObjectAd;
            if (mObjectAd instanceof TtRewardVideoHolder) {
                TtRewardVideoHolder rewardVideoHolder = (TtRewardVideoHolder) mObjectAd;
                // The holder's reward listener is attached just before showing, so callbacks
                // during playback go to it.
                rewardVideoHolder.ttRewardVideoAd.setRewardAdInteractionListener(rewardVideoHolder.rewardListener);
                rewardVideoHolder.ttRewardVideoAd.showRewardVideoAd(activity);
                return true;
            }
        }
        return false;
    }

    /**
     * 展示插屏模板广告视图。
     */
    @Override
    public boolean showNativeVerticalVideoView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Only TtExpressHolder ads from loadNativeVerticalVideo's render path are accepted; a bare
        // TTNativeExpressAd returns false.
        if (adObject != null && adBean.mIAdItem != null && adObject instanceof TtExpressHolder) {
            TtExpressHolder ttExpressAd = (TtExpressHolder) adObject;
            View expressAdView = ttExpressAd.ttExpressAd.getExpressAdView();
            return AdViewUtil.bindAdView(expressAdView, viewGroup, adBean);
        }
        return false;
    }

    /**
     * 加载横幅广告并在回调中返回视图。
     */
    @Override
    public boolean loadBanner(String adPosId, int time, String bannerSize, int width,
            int height, AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        // Anything thrown before loadBannerExpressAd returns is caught and gives false, without
        // any listener call.
        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            // Uses the Application context directly; appContext is also taken from
            // AppRuntime.getApplication.
            TTAdNative ttAdNative = ttAdManager.createAdNative(AppRuntime.getApplication());
            // The image size is 640 wide, with its height from getBannerHeight(bannerSize); for
            // example, "middle" gives 640x260. time is applied as the carousel interval only when
            // it is between 30 and 120 seconds.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, getBannerHeight(bannerSize))
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // time goes to the listener as the carousel interval in seconds. For example, 45
            // becomes 45000 ms, while 10 or 200 set no interval at all.
            ttAdNative.loadBannerExpressAd(slot,
                    new BannerExpressLoadListener(this, listener, time));
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    /**
     * 加载原生横幅信息流广告数据供后续展示。
     */
    @Override
    public boolean loadNativeBanner(String adPosId, int refreshInterval, boolean isCacheEnabled,
            AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // Screen width in pixels. It is used for both sides of the accepted image and,
            // converted to dp, as the express width with a fixed height of 50.
            int imageSize = DisplayUtils.getScreenWidth(appContext);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageSize, imageSize)
                    .setExpressViewAcceptedSize(DisplayUtils.toDp(appContext, imageSize), 50)
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // SDK load failures reach the listener as onAdFailed with the SDK's code and message.
            ttAdNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // A null list returns without any callback, and an empty list ends the loop
                    // without one.
                    if (list == null) return;
                    for (TTFeedAd ttFeedAd : list) {
                        // Each feed ad becomes its own AdHolder with render key "native_banner",
                        // which createNativeView maps to TtNativeBannerView.
                        AdHolder adHolder = new AdHolder(TtAdPlatform.this,
                                "native_banner");
                        // The TTFeedAd is the tag, which createNativeView checks together with the
                        // key.
                        adHolder.setTag(ttFeedAd);
                        adHolder.setListener(listener);
                        Bundle bundle = new Bundle();
                        // refreshInterval travels in the holder's extras under the key
                        // "refreshInterval".
                        bundle.putInt("refreshInterval", refreshInterval);
                        adHolder.setExtras(bundle);
                        // Sends one onDataReceived for each feed ad in the list, each with its own
                        // holder.
                        if (listener != null) {
                            listener.onDataReceived(adHolder);
                        }
                    }
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 加载自定义原生广告并在回调中返回原始数据。
     */
    @Override
    public boolean loadCustomNative(String adPosId, int width, int height, AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // imageSize only sizes the express view here; the accepted image is fixed at 640x320.
            int imageSize = DisplayUtils.getScreenWidth(appContext);
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(DisplayUtils.toDp(appContext, imageSize), 50)
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            ttAdNative.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null) return;
                    for (TTFeedAd ttFeedAd : list) {
                        // createNativeView does not match render key "custom_native" and
                        // returns null for it.
                        AdHolder adHolder = new AdHolder(TtAdPlatform.this,
                                "custom_native");
                        adHolder.setTag(ttFeedAd);
                        adHolder.setListener(listener);
                        // The extras bundle is set but left empty, so this path carries no refresh
                        // interval.
                        Bundle bundle = new Bundle();
                        adHolder.setExtras(bundle);
                        if (listener != null) {
                            listener.onDataReceived(adHolder);
                        }
                    }
                }
            });
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 展示信息流或插页广告并绑定关闭回调。
     */
    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Accepts a bare TTNativeExpressAd with mIAdItem set, the same type check as
        // showBannerView.
        if (adObject != null && adBean.mIAdItem != null && adObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ttExpressAd = (TTNativeExpressAd) adObject;
            // The dislike callback is set without an Activity check, so here viewGroup must be
            // non-null and its context must be an Activity.
            ttExpressAd.setDislikeCallback(((Activity) viewGroup.getContext()),
                    new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            // On a dislike choice the view is detached and onAdClose is sent.
                            // Unlike in showBannerView, the ad is not destroyed here.
                            AdViewUtil.removeFromParent(ttExpressAd.getExpressAdView());
                            AdEventListener mIAdPlatformMgrListener = adBean.mIAdPlatformMgrListener;
                            if (mIAdPlatformMgrListener != null) {
                                mIAdPlatformMgrListener.onAdClose();
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onShow() {

                        }
                    });
            View expressAdView = ttExpressAd.getExpressAdView();
            return AdViewUtil.bindAdView(expressAdView, viewGroup, adBean);
        }
        return false;

    }

    /**
     * 加载插屏模板广告并等待渲染完成。
     */
    @Override
    public boolean loadHInterstitial(String adPosId, int width, int height,
            AdEventListener listener) {
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            // The slot is built before the manager is fetched. It sets no deep link support or
            // image size, only the code id, express size, native ad type and load type.
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setExpressViewAcceptedSize(width, height)
                    .setNativeAdType(2)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // The listener arms a 5 second render timeout and delivers an AdHolder keyed
            // "h_interstitial", with the ad as its tag.
            ttAdNative.loadInteractionExpressAd(slot,
                    new InterstitialExpressLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 展示全屏视频广告。
     */
    @Override
    public boolean showFullScreenVideo(AdBean adBean, Activity activity, boolean b) {
        if (adBean == null) {
            return false;
        }
        Object mObjectAd = adBean.mObjectAd;
        // Only the TTFullScreenVideoAd delivered directly by loadFullScreenVideo passes this check.
        if (mObjectAd != null && mObjectAd instanceof TTFullScreenVideoAd) {
            TTFullScreenVideoAd ttFullScreenVideoAd = (TTFullScreenVideoAd) mObjectAd;
            // Shown on the given activity. true is returned once the call is made, whatever the ad
            // does next.
            ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            return true;
        }
        return false;
    }

    /**
     * 加载激励视频广告。
     */
    @Override
    public boolean loadRewardVideo(String adPosId, AdEventListener listener, boolean b) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // The user id comes from DeviceInfo.resolveDeviceId, and the media extra is the fixed
            // string "media_extra".
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setUserID(DeviceInfo.resolveDeviceId(appContext))// 用户id
                    .setMediaExtra("media_extra")// 附加参数
                    .setIsAutoPlay(true) // 是否自动播放
                    .setAdLoadType(TTAdLoadType.PRELOAD) // 标注此次请求为预加载
                    .setOrientation(1)
                    .build();
            // Results arrive through TtRewardVideoLoadListener. showRewardVideo accepts only a
            // TtRewardVideoHolder.
            ttAdNative.loadRewardVideoAd(adSlot, new TtRewardVideoLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 加载 Draw 信息流模板广告，带渲染超时。
     */
    @Override
    public boolean loadNativeVerticalVideo(String adPosId, AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // 创建AdSlot对象构建广告请求参数
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .setImageAcceptedSize(screenWidth, screenHeight)
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // Unlike loadDrawAd, this path arms a 5 second render timeout and delivers the
            // TTNativeExpressAd in a TtExpressHolder rather than its view.
            ttAdNative.loadExpressDrawFeedAd(slot, new ExpressDrawTimeoutLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 加载插屏模板广告并等待渲染完成。
     */
    @Override
    public boolean loadInterstitial(String adPosId, int width, int height,
            AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            // Like loadBanner and loadNative, this uses the Application context from AppRuntime
            // rather than appContext.
            TTAdNative ttAdNative = ttAdManager.createAdNative(AppRuntime.getApplication());
            // 创建AdSlot对象构建广告请求参数
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // Rendered ads arrive as TtExpressHolder, which showNativeVerticalVideoView and destroyAd unwrap.
            ttAdNative.loadInteractionExpressAd(slot,
                    new InteractionExpressLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 加载全屏视频广告。
     */
    @Override
    public boolean loadFullScreenVideo(String adPosId, AdEventListener listener, boolean b) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // 创建AdSlot对象构建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setIsAutoPlay(true) // 是否自动播放
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .setOrientation(1)
                    .build();
            // The express size is fixed at 500x500 regardless of the screen. The listener delivers
            // the TTFullScreenVideoAd used by showFullScreenVideo.
            ttAdNative.loadFullScreenVideoAd(adSlot, new TtFullScreenVideoLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 展示预加载好的模板广告视图。
     */
    @Override
    public boolean showInterstitialView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Unlike most show methods this does not require mIAdItem; any bare TTNativeExpressAd is
        // bound.
        if (adObject != null && adObject instanceof TTNativeExpressAd) {
            TTNativeExpressAd ttExpressAd = (TTNativeExpressAd) adObject;
            View expressAdView = ttExpressAd.getExpressAdView();
            return AdViewUtil.bindAdView(expressAdView, viewGroup, adBean);
        }
        return false;
    }

    /**
     * 展示自定义原生广告视图。
     */
    @Override
    public boolean showCustomSplashView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Accepts the splash View that loadCustomSplash delivers, and only once mIAdItem is set.
        if (adObject != null && adBean.mIAdItem != null && adObject instanceof View) {
            return AdViewUtil.bindAdView((View) adObject, viewGroup, adBean);
        }
        return false;
    }

    /**
     * 展示开屏广告视图。
     */
    @Override
    public boolean showSplashView(AdBean adBean, ViewGroup viewGroup) {
        if (adBean == null) {
            return false;
        }
        Object adObject = adBean.mObjectAd;
        // Accepts the CSJSplashAd delivered by loadSplash and binds its splash view.
        if (adObject != null && adObject instanceof CSJSplashAd) {
            CSJSplashAd ttSplashAd = (CSJSplashAd) adObject;
            View splashView = ttSplashAd.getSplashView();
            return AdViewUtil.bindAdView(splashView, viewGroup, adBean);
        }
        return false;
    }

    /**
     * 加载原生模板广告。
     */
    @Override
    public boolean loadNative(String adPosId, int width, int height,
            AdEventListener listener) {
        // 广告位ID非空校验
        if (TextUtils.isEmpty(adPosId)) return false;

        try {
            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(AppRuntime.getApplication());
            // 创建AdSlot对象构建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build();
            // NativeExpressLoadListener renders every ad in the result and arms the shared timeout
            // for each one. Its timeout reports code -99 rather than -1.
            ttAdNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 在独立插页界面展示任意广告。
     */
    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        if (adBean != null && adBean.mObjectAd != null) {
            // Launched from the Application context, and the result of start is returned as is.
            return NativeInterstitialAdActivity.start(AppRuntime.getApplication(), adBean);
        }
        return false;
    }

    /**
     * 在竖版视频界面展示广告，没有 Activity 时使用 Application 启动。
     */
    @Override
    public boolean showNativeVerticalVideo(AdBean adBean, Activity activity) {
        // Needs only a non-null bean and ad object; the ad type is not checked here.
        if (adBean != null && adBean.mObjectAd != null) {
            // The bean is handed over through the static field
            // TTNativeVerticalVideoActivity.sAdBean. It is set before start so that it is in place
            // when the screen launches, and each call overwrites it.
            TTNativeVerticalVideoActivity.sAdBean = adBean;
            TTNativeVerticalVideoActivity.start(activity == null ? AppRuntime.getApplication() : activity);
            return true;
        }
        return false;
    }

    /**
     * 加载 Draw 信息流模板广告并在回调中返回渲染后的视图。
     */
    @Override
    public boolean loadDrawAd(String adPosId, int width, int height,
            AdEventListener listener) {
        // Here the empty id check sits inside the try, but it returns false the same way as in the
        // other load methods.
        try {
            // 广告位ID非空校验
            if (TextUtils.isEmpty(adPosId)) return false;

            TTAdManager ttAdManager = TtSdkInitializer.getAdManager();
            TTAdNative ttAdNative = ttAdManager.createAdNative(appContext);
            // 创建AdSlot对象构建广告请求参数
            AdSlot slot = new AdSlot.Builder()
                    .setCodeId(adPosId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height) // 期望模板广告view的size,单位dp
                    .setAdCount(1)
                    .setAdLoadType(TTAdLoadType.PRELOAD) // 标注此次请求为预加载
                    .build();
            // ExpressDrawLoadListener renders only the first ad, with no timeout, and delivers its
            // rendered View for showDrawAdView.
            ttAdNative.loadExpressDrawFeedAd(slot,
                    new ExpressDrawLoadListener(this, listener));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 初始化平台共用的尺寸信息。
     */
    public final void initSizes() {
        // appContext, which most load methods pass to createAdNative, is set here from
        // AppRuntime.getApplication.
        this.appContext = AppRuntime.getApplication();
        this.screenWidth = DisplayUtils.getScreenWidth(appContext);
        this.screenHeight = DisplayUtils.getScreenHeight(appContext);
        // Express sizes go through toDp, because setExpressViewAcceptedSize takes dp, as noted in
        // loadDrawAd.
        this.expressWidth = DisplayUtils.toDp(appContext, screenWidth);
        this.expressHeight = DisplayUtils.toDp(appContext, screenHeight);
    }

    /**
     * 检查广告SDK是否已经初始化完成。
     */
    @Override
    public boolean isReady() {
        // Reports only the SDK initialization state held by TtSdkInitializer; it does not look at
        // any loaded ad.
        return TtSdkInitializer.isInitialized();
    }

    /**
     * 为原生横幅信息流广告创建渲染视图，其他类型返回 null。
     */
    @Override
    public NativeAdRenderer createNativeView(@NonNull Context context, @Nullable Bundle bundle,
            @NonNull AdHolder adHolder) {
        String renderKey = adHolder.getKey();
        // Both conditions must hold: a TTFeedAd tag and the "native_banner" key set by
        // loadNativeBanner. Anything else returns null.
        if (adHolder.getTag() instanceof TTFeedAd && "native_banner".equals(renderKey)) {
            return new TtNativeBannerView(context, bundle, adHolder);
        }
        return null;
    }

    /**
     * 根据配置的横幅高度生成对应像素值。
     */
    public final int getBannerHeight(String bannerSize) {
        // The isEmpty check also catches null, which a switch on a String would reject with a
        // NullPointerException.
        if (TextUtils.isEmpty(bannerSize)) {
            return 150;
        }
        switch (bannerSize) {
            case "small":
                return 150;
            case "middle":
                return 260;
            case "large":
                return 400;
        }
        // Any other size name, such as "huge", gets the small height of 150.
        return 150;
    }

}
