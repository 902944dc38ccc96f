/*
 * Adapts the MBridge ad SDK to the app's mediation provider contract for splash, rewarded video,
 * interstitial, native and custom native ads. Each load method splits a "unit_placement" string,
 * builds an SDK handler, maps the SDK callbacks onto AdEventListener calls and starts loading. It
 * returns true once loading starts without an exception. The handler, or for custom native an
 * AdHolder wrapping it, is passed to onDataReceived and later comes back in AdBean.mObjectAd.
 * There the show methods, onResultReceived and destroyAd pick their action by its runtime type,
 * and every show method first registers the current Activity with the SDK.
 */
package ad.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import app.device.DisplayUtils;
import sdk.ads.mediation.AppRuntime;
import ad.holder.AdHolder;
import ad.holder.MbNativeHolder;
import ad.callback.AdEventListener;
import ad.stats.AdViewUtil;
import ad.stats.CollectionUtil;
import ad.stats.MintegralSdkInitializer;
import ad.tt.feed.MintegralNativeAdView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Failure codes are consistent across loaders: -1 marks a load failure and -2 a failure while
 * showing.
 */
public class MintegralAdapter extends AbstractAdProvider {

    /**
     * Holds the two ids that parsePlacement splits out: unitId is the text before "_" and
     * placementId the text after it. Each SDK handler constructor here takes them in that order
     * after its context.
     */
    public class PlacementIds {
        public String placementId;
        public String unitId;

        public PlacementIds(String unitId, String placementId) {
            this.unitId = unitId;
            this.placementId = placementId;
        }
    }

    @Override
    public boolean loadSplash(String placement, final AdEventListener listener) {
        PlacementIds placementIds = parsePlacement(placement);
        if (placementIds == null) {
            return false;
        }
        try {
            MBSplashHandler mBSplashHandler = new MBSplashHandler(AppRuntime.currentActivity, placementIds.unitId, placementIds.placementId);
            mBSplashHandler.onResume();
            mBSplashHandler.setSplashLoadListener(new MBSplashLoadListener() {
                public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean supported) {
                }

                public void onLoadSuccessed(MBridgeIds mBridgeIds, int requestType) {
                    // The raw handler is delivered so that showSplashView, onResultReceived and
                    // destroyAd can recognise it by type later.
                    listener.onDataReceived(mBSplashHandler);
                }

                public void onLoadFailed(MBridgeIds mBridgeIds, String message, int requestType) {
                    listener.onAdFailed(-1, message);
                }
            });
            mBSplashHandler.setSplashShowListener(new MBSplashShowListener() {
                public void onAdTick(MBridgeIds mBridgeIds, long millisLeft) {
                }

                public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
                }

                public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
                }

                public void onDismiss(MBridgeIds mBridgeIds, int how) {
                    listener.onAdClose();
                }

                public void onShowSuccessed(MBridgeIds mBridgeIds) {
                    listener.onAdImpression();
                }

                public void onShowFailed(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-2, message);
                }

                public void onAdClicked(MBridgeIds mBridgeIds) {
                    listener.onAdClicked();
                }
            });
            mBSplashHandler.preLoad();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean showCustomNativeView(AdBean adBean, ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (adBean == null || adBean.mObjectAd == null || adBean.mIAdItem == null) {
            return false;
        }
        if (adBean.mObjectAd instanceof AdHolder) {
            updateDialogActivity((Activity) viewGroup.getContext());
            return AdViewUtil.bindAdView(new MintegralNativeAdView(viewGroup.getContext(), (AdHolder) adBean.mObjectAd, bundle), viewGroup, adBean);
        }
        return super.showCustomNativeView(adBean, viewGroup, bundle);
    }

    @Override
    public boolean showRewardVideo(AdBean adBean, Activity activity, boolean z) {
        if (!(adBean.mObjectAd instanceof MBRewardVideoHandler)) {
            return false;
        }
        updateDialogActivity(activity);
        ((MBRewardVideoHandler) adBean.mObjectAd).show();
        return true;
    }

    /**
     * The SDK receives only a weak reference, so registering an activity does not keep it from
     * being collected after it finishes.
     */
    public final void updateDialogActivity(Activity activity) {
        MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<>(activity));
    }

    @Override
    public boolean onResultReceived(Object obj) {
        if (obj instanceof MBSplashHandler) {
            return ((MBSplashHandler) obj).isReady();
        }
        if (obj instanceof MBRewardVideoHandler) {
            return ((MBRewardVideoHandler) obj).isReady();
        }
        if (obj instanceof MBNewInterstitialHandler) {
            return ((MBNewInterstitialHandler) obj).isReady();
        }
        return obj instanceof MBNativeAdvancedHandler ? ((MBNativeAdvancedHandler) obj).isReady() : true;
    }

    @Override
    public boolean loadRewardVideo(String placement, final AdEventListener listener, boolean soundOn) {
        PlacementIds placementIds = parsePlacement(placement);
        if (placementIds == null) {
            return false;
        }
        try {
            Context application = AppRuntime.getApplication();
            MBRewardVideoHandler mBRewardVideoHandler = new MBRewardVideoHandler(application, placementIds.unitId, placementIds.placementId);
            RewardVideoListener rewardVideoListener = new RewardVideoListener() {
                public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                    // Data is delivered on video load success; the plain onLoadSuccess callback is
                    // ignored, so callers only get the handler once the video itself has loaded.
                    listener.onDataReceived(mBRewardVideoHandler);
                }

                public void onLoadSuccess(MBridgeIds mBridgeIds) {
                }

                public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-1, message);
                }

                public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                    listener.onAdClicked();
                }

                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    // The reward is reported when the video completes, not when it closes, so
                    // closing early gives no onAdReward.
                    listener.onAdReward();
                }

                public void onEndcardShow(MBridgeIds mBridgeIds) {
                }

                public void onAdShow(MBridgeIds mBridgeIds) {
                    listener.onAdImpression();
                }

                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    listener.onAdClose();
                }

                public void onShowFail(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-2, message);
                }
            };
            mBRewardVideoHandler.setRewardVideoListener(rewardVideoListener);
            mBRewardVideoHandler.playVideoMute(soundOn ? 2 : 1);
            mBRewardVideoHandler.load();
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isReady() {
        // Readiness here reflects only whether SDK initialization has finished, not whether any
        // particular ad is loaded.
        return MintegralSdkInitializer.isInitialized();
    }

    @Override
    public String getAdPlatform() {
        return "mintegral";
    }

    @Override
    public boolean loadInterstitial(String placement, int width, int height, final AdEventListener listener) {
        PlacementIds placementIds = parsePlacement(placement);
        if (placementIds == null) {
            return false;
        }
        try {
            Context application = AppRuntime.getApplication();
            MBNewInterstitialHandler mBNewInterstitialHandler = new MBNewInterstitialHandler(application, placementIds.unitId, placementIds.placementId);
            mBNewInterstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    listener.onAdClicked();
                }

                public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                }

                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    listener.onAdClose();
                }

                public void onEndcardShow(MBridgeIds mBridgeIds) {
                }

                public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                }

                public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                    // The handler is delivered on resource load success rather than campaign load
                    // success, so media is already loaded when onDataReceived fires.
                    listener.onDataReceived(mBNewInterstitialHandler);
                }

                public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-1, message);
                }

                public void onShowFail(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-2, message);
                }

                public void onAdShow(MBridgeIds mBridgeIds) {
                    listener.onAdImpression();
                }

                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    // Video completion maps to onAdComplete here, not onAdReward as in the
                    // rewarded loader.
                    listener.onAdComplete();
                }
            });
            mBNewInterstitialHandler.load();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean loadNative(String placement, int width, int height, final AdEventListener listener) {
        PlacementIds placementIds = parsePlacement(placement);
        if (placementIds == null) {
            return false;
        }
        try {
            Context application = AppRuntime.getApplication();
            MBNativeAdvancedHandler mBNativeAdvancedHandler = new MBNativeAdvancedHandler(AppRuntime.currentActivity, placementIds.unitId, placementIds.placementId);
            width = DisplayUtils.dpToPx(application, width);
            if (height <= 0) {
                // With no height given, the pixel width is scaled by 250/320 and truncated. For
                // example, 320 dp at density 2 gives 640 px and a height of 640 / 320 * 250 = 500
                // px.
                height = (int) (width / 320.0f * 250.0f);
            } else {
                height = DisplayUtils.dpToPx(application, height);
            }
            mBNativeAdvancedHandler.setNativeViewSize(width, height);
            mBNativeAdvancedHandler.onResume();
            mBNativeAdvancedHandler.setAdListener(new NativeAdvancedAdListener() {
                public void closeFullScreen(MBridgeIds mBridgeIds) {
                }

                public void onClick(MBridgeIds mBridgeIds) {
                    listener.onAdClicked();
                }

                public void onLeaveApp(MBridgeIds mBridgeIds) {
                }

                public void showFullScreen(MBridgeIds mBridgeIds) {
                }

                public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
                    listener.onAdFailed(-1, message);
                }

                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    listener.onDataReceived(mBNativeAdvancedHandler);
                }

                public void onLogImpression(MBridgeIds mBridgeIds) {
                    listener.onAdImpression();
                }

                public void onClose(MBridgeIds mBridgeIds) {
                    listener.onAdClose();
                }
            });
            mBNativeAdvancedHandler.load();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean showInterstitial(AdBean adBean, Activity activity) {
        if (!(adBean.mObjectAd instanceof MBNewInterstitialHandler)) {
            return false;
        }
        updateDialogActivity(activity);
        boolean soundOn = adBean.mIAdItem.isVideoSoundEnabled();
        ((MBNewInterstitialHandler) adBean.mObjectAd).playVideoMute(soundOn ? 2 : 1);
        ((MBNewInterstitialHandler) adBean.mObjectAd).show();
        return true;
    }

    // Expects exactly two non-empty ids joined by "_".
    public final PlacementIds parsePlacement(String placement) {
        if (!TextUtils.isEmpty(placement)) {
            if (placement.contains("_")) {
                String[] split = placement.split("_");
                if (split.length != 2) {
                    return null;
                }
                String unitId = split[0];
                String placementId = split[1];
                if (!(TextUtils.isEmpty(unitId) || TextUtils.isEmpty(placementId))) {
                    return new PlacementIds(unitId, placementId);
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean showSplashView(AdBean adBean, ViewGroup viewGroup) {
        if (!(adBean.mObjectAd instanceof MBSplashHandler)) {
            return false;
        }
        updateDialogActivity((Activity) viewGroup.getContext());
        ((MBSplashHandler) adBean.mObjectAd).show(viewGroup);
        return true;
    }

    @Override
    public boolean destroyAd(AdBean adBean) {
        Object obj = adBean.mObjectAd;
        if (obj instanceof MBSplashHandler) {
            ((MBSplashHandler) obj).onDestroy();
        } else if (obj instanceof MBNativeAdvancedHandler) {
            ((MBNativeAdvancedHandler) obj).release();
        } else if (obj instanceof MBNativeHandler) {
            ((MBNativeHandler) obj).release();
        }
        return true;
    }

    @Override
    public boolean loadCustomNative(String placement, int width, int height, final AdEventListener listener) {
        PlacementIds placementIds = parsePlacement(placement);
        if (placementIds == null) {
            return false;
        }
        try {
            Context application = AppRuntime.getApplication();
            Map<String, Object> nativeProperties = MBNativeHandler.getNativeProperties(placementIds.unitId, placementIds.placementId);
            nativeProperties.put("ad_num", 1);
            width = DisplayUtils.getScreenWidth(application);
            height = DisplayUtils.dpToPx(application, 200.0f);
            nativeProperties.put("native_video_width", width);
            nativeProperties.put("native_video_height", height);
            nativeProperties.put("videoSupport", true);
            // Declared final so the anonymous listener can wrap this same handler in the
            // MbNativeHolder it delivers.
            final MBNativeHandler mBNativeHandler = new MBNativeHandler(nativeProperties, application);
            mBNativeHandler.setAdListener(new NativeListener.NativeAdListener() {
                public void onAdFramesLoaded(List<Frame> list) {
                }

                public void onAdLoaded(List<Campaign> list, int count) {
                    // An empty campaign list is reported as a failure with code -1.
                    if (!CollectionUtil.isEmpty(list)) {
                        // Only the first campaign is used, which matches the single ad requested
                        // above.
                        Campaign campaign = list.get(0);
                        // The AdHolder is what showCustomNativeView later recognises. Its tag
                        // pairs the handler with the campaign so the native view can render and
                        // track it, and the listener is attached to the holder as well as
                        // receiving it.
                        AdHolder customNativeAd = new AdHolder(MintegralAdapter.this, "custom_native");
                        customNativeAd.setExtras(new Bundle());
                        customNativeAd.setTag(new MbNativeHolder(mBNativeHandler, campaign));
                        customNativeAd.setListener(listener);
                        listener.onDataReceived(customNativeAd);
                    } else {
                        listener.onAdFailed(-1, "list is empty");
                    }
                }

                public void onLoggingImpression(int count) {
                    listener.onAdImpression();
                }

                public void onAdClick(Campaign campaign) {
                    listener.onAdClicked();
                }

                public void onAdLoadError(String message) {
                    listener.onAdFailed(-1, message);
                }
            });
            mBNativeHandler.load();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public boolean showNativeView(AdBean adBean, ViewGroup viewGroup) {
        if (!(adBean.mObjectAd instanceof MBNativeAdvancedHandler)) {
            return false;
        }
        // Precondition: the container's context must be an Activity. The returned view is added
        // only if AdViewUtil accepts it.
        updateDialogActivity((Activity) viewGroup.getContext());
        // The handler's view group was sized in loadNative, so the bound view keeps the pixel size
        // chosen there.
        return AdViewUtil.bindAdView(((MBNativeAdvancedHandler) adBean.mObjectAd).getAdViewGroup(), viewGroup, adBean);
    }
}
