/*
 * Adapts the Baidu mobads SDK to the AdDisplayListener contract for splash, banner, reward video,
 * full-screen video, express interstitial, express native and feed native ads. Each load method
 * builds an SDK object, attaches a callback that translates SDK events into AdEventListener calls,
 * starts the request and returns true only to say the request was started. A loaded ad reaches the
 * caller through onDataReceived, normally preceded by onPreEcpmReceived with the SDK eCPM level as
 * text. The matching show method then receives that same object inside an AdBean as mObjectAd and
 * dispatches on its runtime type. onResultReceived and destroyAd use the same type dispatch for
 * readiness checks and release.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;
import cm.mediation.china.interstitial.BaiduInterstitialActivity;

import com.baidu.mobads.sdk.api.AdSize;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import sdk.ads.mediation.AppRuntime;

import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;
import ad.holder.AdHolder;
import ad.stats.AdViewUtil;
import ad.stats.BaiduSdkInitializer;
import ad.tt.feed.BaiduNativeView;

import java.util.List;

import org.json.JSONObject;

public class BaiduAdProvider extends AbstractAdProvider implements AdDisplayListener {

    /**
     * Constant key naming this provider's platform.
     */
    @Override
    public String getAdPlatform() {
        return "baidu_ad";
    }

    @Override
    public boolean loadSplash(String adId, AdEventListener listener) {
        // A one-slot array lets the anonymous callback refer to the SplashAd that is still being
        // constructed, since a plain local could not be captured before assignment.
        SplashAd[] ad = new SplashAd[1];
        try {
            // Extras are passed as strings: a 4200 timeout and two false flags; the ad itself is
            // created against the application context, not an activity.
            ad[0] = new SplashAd(AppRuntime.getApplication(), adId, new RequestParameters.Builder()
                    .addExtra("timeout", "4200")
                    .addExtra("fetchAd", "false")
                    .addExtra("use_dialog_frame", "false")
                    .build(),
                    new SplashInteractionListener() {

                        @Override
                        public void onADLoaded() {
                        }

                        // A cache failure is routed through onAdFailed so it gets the same -1 code
                        // and the same destroy.
                        @Override
                        public void onAdCacheFailed() {
                            onAdFailed("cache failed");
                        }

                        // Data is reported only once the splash is cached, not at onADLoaded, so a
                        // caller that receives the SplashAd can show it right away; the eCPM level
                        // is sent first.
                        @Override
                        public void onAdCacheSuccess() {
                            if (null!=listener){
                                listener.onPreEcpmReceived(ad[0].getECPMLevel()+"");
                                listener.onDataReceived(ad[0]);
                            }
                        }

                        @Override
                        public void onAdClick() {
                            if (null != listener) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            if (null != listener) {
                                listener.onAdClose();
                            }
                        }

                        // Every failure path reports -1 with the SDK reason and then destroys the
                        // splash, so the object must not be shown after this.
                        @Override
                        public void onAdFailed(String reason) {
                            if (null != listener) {
                                listener.onAdFailed(-1, reason);
                            }
                            ad[0].destroy();
                        }

                        @Override
                        public void onAdPresent() {
                            if (null != listener) {
                                listener.onAdImpression();
                            }
                        }

                        // Closing the landing page counts as completion and releases the splash.
                        @Override
                        public void onLpClosed() {
                            if (null != listener) {
                                listener.onAdComplete();
                            }
                            ad[0].destroy();
                        }
                    });

            // Loading is asynchronous; returning true only means the request started, and false is
            // returned only when construction or load throws.
            ad[0].load();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows only an AdView that came with a non-null ad item; anything else yields false.
     */
    @Override
    public boolean showBannerView(AdBean adBean, ViewGroup container) {
        if (adBean != null && adBean.mObjectAd != null&&adBean.mIAdItem!=null) {
            if (adBean.mObjectAd instanceof AdView) {
                return AdViewUtil.bindAdView((AdView)adBean.mObjectAd, container,adBean);
            }
        }
        return false;
    }

    /**
     * A feed ad loaded by loadCustomNative arrives as an AdHolder and is rendered through
     * BaiduNativeView with the supplied extras; other object types fall back to the parent, which
     * returns false.
     */
    @Override
    public boolean showCustomNativeView(AdBean adBean, ViewGroup container, @Nullable Bundle extras) {
        if (adBean != null && adBean.mObjectAd != null) {
            if (adBean.mIAdItem == null) {
                return false;
            }
            if (adBean.mObjectAd instanceof AdHolder) {
                Context context = container.getContext();
                return AdViewUtil.bindAdView(new BaiduNativeView(context, (AdHolder) adBean.mObjectAd, extras), container,adBean);
            }
            return super.showCustomNativeView(adBean, container, extras);
        }
        return false;
    }

    /**
     * Plays the video only if the bean holds the RewardVideoAd delivered by loadRewardVideo;
     * reward and close events reach the listener registered at load time.
     */
    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean allowFetch) {
        Object adObject = adBean.mObjectAd;
        if (adObject instanceof RewardVideoAd) {
            RewardVideoAd ad = (RewardVideoAd) adObject;
            ad.show();
            return true;
        }
        return false;
    }

    /**
     * Same pattern as reward video, for the FullScreenVideoAd from loadFullScreenVideo; a null
     * bean or object yields false.
     */
    @Override
    public boolean showFullScreenVideo(AdBean adBean, Activity activity, boolean allowFetch) {
        if (adBean != null && adBean.mObjectAd != null) {
            if (adBean.mObjectAd instanceof FullScreenVideoAd) {
                FullScreenVideoAd ad = (FullScreenVideoAd) adBean.mObjectAd;
                ad.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Readiness check per SDK type, so an expired ad can be detected before showing it.
     */
    @Override
    public boolean onResultReceived(Object object) {
        if (object instanceof SplashAd) {
            return ((SplashAd) object).isReady();
        } else if (object instanceof RewardVideoAd) {
            return ((RewardVideoAd) object).isReady();
        } else if (object instanceof AdHolder) {
            // Only an AdHolder whose tag is a NativeResponse, as built by loadCustomNative, is
            // checked for availability; an AdHolder with any other tag falls through to true.
            if (((AdHolder) object).getTag() instanceof NativeResponse) {
                return ((NativeResponse) ((AdHolder) object).getTag()).isAdAvailable(AppRuntime.getApplication());
            }
        } else if (object instanceof ExpressInterstitialAd) {
            return ((ExpressInterstitialAd) object).isReady();
        } else if (object instanceof FullScreenVideoAd) {
            return ((FullScreenVideoAd) object).isReady();
        } else if (object instanceof ExpressResponse) {
            return ((ExpressResponse) object).isAdAvailable();
        }
        // Objects of types not listed above are assumed ready.
        return true;
    }


    /**
     * The preload flag is not consulted; an empty or null id returns false before any SDK object
     * is created.
     */
    @Override
    public boolean loadRewardVideo(String adId, AdEventListener listener, boolean preload) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        try {
            RewardVideoAd[] ad = new RewardVideoAd[1];
            ad[0] = new RewardVideoAd(AppRuntime.getApplication(), adId, new RewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onAdShow() {
                    if (null != listener) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose(float v) {
                    if (null != listener) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    if (null != listener) {
                        listener.onAdFailed(-1, s);
                    }
                }

                // The ad is reported as loaded only after its video has downloaded, not at
                // onAdLoaded, so playback does not wait on the network.
                @Override
                public void onVideoDownloadSuccess() {
                    if (null != listener) {
                        listener.onPreEcpmReceived(ad[0].getECPMLevel()+"");
                        listener.onDataReceived(ad[0]);
                    }
                }

                @Override
                public void playCompletion() {
                    if (null != listener) {
                        listener.onAdComplete();
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdSkip(float v) {
                }

                // Download failure uses its own code, -2, to tell it apart from SDK load failures
                // reported as -1.
                @Override
                public void onVideoDownloadFailed() {
                    if (null != listener) {
                        listener.onAdFailed(-2, "视频下载失败");
                    }
                }

                // The reward fires only when the SDK confirms it; a false verification is silently
                // dropped.
                @Override
                public void onRewardVerify(boolean rewarded) {
                    if (rewarded && null != listener) {
                        listener.onAdReward();
                    }
                }
            });
            ad[0].load();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ready only when the SDK initializer says initialization has finished.
     */
    @Override
    public boolean isReady() {
        return BaiduSdkInitializer.isInitialized();
    }

    /**
     * Loads an express interstitial; width and height are not passed to the SDK.
     */
    @Override
    public boolean loadInterstitial(String adId, int w, int h, AdEventListener listener) {
        if (TextUtils.isEmpty(adId))
            return false;
        try {
            Context context = AppRuntime.getApplication();
            // A plain local suffices here because the listener is attached after construction, so
            // the callbacks can capture it.
            ExpressInterstitialAd interstitialAd = new ExpressInterstitialAd(context, adId);
            interstitialAd.setLoadListener(new ExpressInterstitialListener() {

                @Override
                public void onADLoaded() {

                }

                @Override
                public void onADExposed() {
                    if (null != listener) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onADExposureFailed() {
                }

                @Override
                public void onAdClick() {
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose() {
                    if (null != listener) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String message) {
                    if (null != listener) {
                        listener.onAdFailed(errorCode, message);
                    }
                }

                @Override
                public void onLpClosed() {

                }

                // Cache success is the point where the interstitial is delivered, eCPM level
                // first, then the ad object that showInterstitial expects.
                @Override
                public void onAdCacheSuccess() {
                    if (null != listener) {
                        listener.onPreEcpmReceived(interstitialAd.getECPMLevel()+"");
                        listener.onDataReceived(interstitialAd);
                    }
                }

                // Cache failure reuses the SDK failure path with code -1.
                @Override
                public void onAdCacheFailed() {
                    onAdFailed(-1, "cache failed");
                }

                // An empty fill is reported the same way as a failure, with the SDK's own code and
                // message.
                @Override
                public void onNoAd(int code, String message) {
                    if (null != listener) {
                        listener.onAdFailed(code, message);
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

            });
            interstitialAd.load();
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Express native flow: the request goes to ExpressLoadListener, which renders the first
     * response and reports data only after rendering succeeds.
     */
    @Override
    public boolean loadNative(String adId, int w, int h, AdEventListener listener) {
        Context applicationContext = AppRuntime.getApplication();
        try {
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(applicationContext, adId);
            // The download confirm policy value 3 is passed straight to the SDK.
            RequestParameters request = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3)
                    .build();
            baiduNativeManager.loadExpressAd(request, new ExpressLoadListener(this, listener));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the ExpressInterstitialAd from loadInterstitial on the given activity; any other
     * object yields false.
     */
    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        if (adBean.mObjectAd instanceof ExpressInterstitialAd) {
            ExpressInterstitialAd ad = (ExpressInterstitialAd) adBean.mObjectAd;
            ad.show(activity);
            return true;
        }
        return false;
    }

    /**
     * h_interstitial: a feed ad loaded as for custom_native, shown by showHInterstitial in BaiduInterstitialActivity.
     */
    @Override
    public boolean loadHInterstitial(String adId, int w, int h, AdEventListener listener) {
        // The listener therefore receives an AdHolder tagged with a NativeResponse, which is
        // exactly what showHInterstitial checks for.
        return loadCustomNative(adId, w, h, listener);
    }

    /**
     * Hands the whole bean to BaiduInterstitialActivity; true means the activity was started, not
     * that the ad was seen.
     */
    @Override
    public boolean showHInterstitial(AdBean adBean, Activity activity) {
        if (adBean == null || !(adBean.mObjectAd instanceof AdHolder)) {
            return false;
        }
        BaiduInterstitialActivity.start(activity, adBean);
        return true;
    }

    /**
     * Builds a banner-sized AdView; the refresh, label and size arguments do not reach the SDK.
     */
    @Override
    public boolean loadBanner(String adId, int refresh, String posLabel, int bannerWidth, int bannerHeight, AdEventListener listener) {
        Context context = AppRuntime.getApplication();
        try {
            AdView adView = new AdView(context, AdSize.Banner, adId);
            adView.setListener(new AdViewListener() {

                // The ready callback delivers the AdView itself with no eCPM report, which
                // showBannerView then binds.
                @Override
                public void onAdReady(AdView adView) {
                    if (null != listener) {
                        listener.onDataReceived(adView);
                    }
                }

                @Override
                public void onAdSwitch() {

                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    if (null != listener) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                }

                // A failed banner is destroyed right after reporting, so it must not be bound
                // later.
                @Override
                public void onAdFailed(String s) {
                    if (null != listener) {
                        listener.onAdFailed(-1, s);
                    }
                    adView.destroy();
                }

                // On close the view is detached from its parent before destroy so the layout does
                // not keep a dead view.
                @Override
                public void onAdClose(JSONObject jsonObject) {
                    if (null != listener) {
                        listener.onAdClose();
                    }
                    // 移除广告视图
                    AdViewUtil.removeFromParent(adView);
                    adView.destroy();
                }

            });
            // True means the AdView and its listener were set up; false only if construction
            // threw.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renders the SplashAd from loadSplash into the given container; other types yield false.
     */
    @Override
    public boolean showSplashView(AdBean adBean, ViewGroup container) {
        Object adObject = adBean.mObjectAd;
        if (adObject instanceof SplashAd) {
            SplashAd ad = (SplashAd) adObject;
            ad.show(container);
            return true;
        }
        return false;
    }

    /**
     * Mirrors loadRewardVideo without reward handling; an empty or null id returns false
     * immediately.
     */
    @Override
    public boolean loadFullScreenVideo(String adId, AdEventListener listener, boolean allowFetch) {
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        try {
            FullScreenVideoAd[] videoAd = new FullScreenVideoAd[1];
            videoAd[0] = new FullScreenVideoAd(AppRuntime.getApplication(), adId, new FullScreenVideoAd.FullScreenVideoAdListener() {

                @Override
                public void onAdShow() {
                    if (null != listener) {
                        listener.onAdImpression();
                    }
                }

                @Override
                public void onAdClick() {
                    if (null != listener) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdClose(float v) {
                    if (null != listener) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    if (null != listener) {
                        listener.onAdFailed(-1, s);
                    }
                }

                // As with reward video, data is delivered only after the video download succeeds.
                @Override
                public void onVideoDownloadSuccess() {
                    if (null != listener) {
                        listener.onPreEcpmReceived(videoAd[0].getECPMLevel()+"");
                        listener.onDataReceived(videoAd[0]);
                    }
                }

                @Override
                public void playCompletion() {
                    if (null != listener) {
                        listener.onAdComplete();
                    }
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdSkip(float v) {
                }

                // Download failure reports code -2 with an empty message.
                @Override
                public void onVideoDownloadFailed() {
                    if (null != listener) {
                        listener.onAdFailed(-2, "");
                    }
                }

            }, false);

            videoAd[0].load();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Releases only AdView, SplashAd, InterstitialAd and ExpressInterstitialAd; other objects such
     * as video ads, express responses or AdHolder return false and are left alone.
     */
    @Override
    public boolean destroyAd(AdBean adBean) {
        Object adObject = adBean.mObjectAd;
        if (adObject instanceof AdView) {
            AdView adView = (AdView) adObject;
            adView.destroy();
            return true;
        } else if (adObject instanceof SplashAd) {
            SplashAd ad = (SplashAd) adObject;
            ad.destroy();
            return true;
        } else if (adObject instanceof InterstitialAd) {
            InterstitialAd ad = (InterstitialAd) adObject;
            ad.destroy();
            return true;
        } else if (adObject instanceof ExpressInterstitialAd) {
            ExpressInterstitialAd ad = (ExpressInterstitialAd) adObject;
            ad.destroy();
            return true;
        }
        return false;
    }

    /**
     * Feed native flow used for custom_native and h_interstitial; width and height are not passed
     * to the SDK.
     */
    @Override
    public boolean loadCustomNative(String adId, int w, int h, AdEventListener listener) {
        Context context = AppRuntime.getApplication();
        try {
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, adId);
            RequestParameters request = new RequestParameters.Builder().downloadAppConfirmPolicy(3).build();
            baiduNativeManager.loadFeedAd(request, new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // Only the first response is used; it is wrapped in an AdHolder owned by this
                    // provider, with the response as tag and the listener and an empty Bundle
                    // attached, so later display and readiness checks can reach it.
                    if (list != null && list.size() > 0) {
                        AdHolder adHolder = new AdHolder(BaiduAdProvider.this, "");
                        adHolder.setTag(list.get(0));
                        adHolder.setListener(listener);
                        adHolder.setExtras(new Bundle());
                        if (null != listener) {
                            listener.onPreEcpmReceived(list.get(0).getECPMLevel()+"");
                            listener.onDataReceived(adHolder);
                        }
                    } else if (null != listener) {
                        listener.onAdFailed(-1, "list is empty");
                    }
                }

                @Override
                public void onNativeFail(int i, String s) {
                    if (null != listener) {
                        listener.onAdFailed(i, s);
                    }
                }

                // No-fill and failure both surface as onAdFailed with the SDK's code.
                @Override
                public void onNoAd(int i, String s) {
                    if (null != listener) {
                        listener.onAdFailed(i, s);
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onLpClosed() {
                }

            });
            // Returns true as soon as the request is issued; the result arrives later through the
            // listener.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows an ExpressResponse from loadNative; the bean needs a non-null ad item and a non-null
     * container.
     */
    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup container) {
        if (adBean != null && adBean.mIAdItem != null && container != null) {
            if (adBean.mObjectAd instanceof ExpressResponse) {
                ExpressResponse response = (ExpressResponse) adBean.mObjectAd;
                // The container's context is cast to Activity, so it must be one for the ad's
                // interactions to bind.
                response.bindInteractionActivity((Activity) container.getContext());
                return AdViewUtil.bindAdView(response.getExpressAdView(), container,adBean);
            }
        }
        return false;
    }

}
