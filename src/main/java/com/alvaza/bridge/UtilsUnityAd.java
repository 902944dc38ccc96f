/*
 * Static bridge that queues ad requests, shows, hides and releases onto a main-thread Handler and
 * forwards them to the MediationManager looked up from AppRuntime. A single mediation listener,
 * registered in the static initializer, fans every ad event out to the IAdCallback objects in
 * mIAdCallbackList. View ads go into a FrameLayout tagged with id fl_ad inside the caller's
 * ViewGroup. That container is created on first show and reused afterwards, and its width comes
 * from widthMap, which the sized requestAd fills. Since requests and shows share one main-looper
 * queue, a sized request posted before a show stores its width before the show reads it. The
 * boolean returns only mean the task was posted.
 */
package com.alvaza.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import sdk.core.CoreHolder;
import app.device.DisplayUtils;
import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdInfo;
import app.ad.api.AdListenerUtils;
import sdk.mediation.ad.core.api.intf.MediationManager;
import app.ad.api.AdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UtilsUnityAd {

    public interface Action<T> {
        void action(T t);
    }

    /**
     * Copy-on-write list, so callbacks can be added or removed while notify is iterating; each
     * loop walks the snapshot taken when it started.
     */
    public static List<IAdCallback> mIAdCallbackList = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every posted view and mediation call runs on the UI thread in
     * the order it was posted.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Id used both to find and to tag the ad container; any child of the parent that already has
     * this id is reused and must be a FrameLayout.
     */
    public static int fl_ad = 1001;

    static {
        // Runs once when the class is first loaded, so the listener is in place before any request
        // made through this class.
        getMediationMgr().addListener(new AdListener() {
            @Override
            public void onSdkInitComplete() {
                // SDK-ready is passed to AdListenerUtils, not to the registered IAdCallback list.
                AdListenerUtils.notifySdkInit(this);
            }

            @Override
            public void onAdLoaded(@NonNull AdInfo adInfo) {
                // Loaded and failed events pass empty strings where the other events pass the ad
                // type and id.
                notify(callback -> callback.onAdLoaded(adInfo.getAdKey(), ""));
            }

            @Override
            public void onAdFailed(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdFailed(adInfo.getAdKey(), "", adInfo.getEcpm(), ""));
            }

            @Override
            public void onAdClicked(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdClick(adInfo.getAdKey(), adInfo.getAdType(), adInfo.getAdId()));

            }

            @Override
            public void onAdImpression(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdImpression(adInfo.getAdKey(), adInfo.getAdType(), adInfo.getAdId()));
            }

            @Override
            public void onAdClosed(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdClose(adInfo.getAdKey(), adInfo.getAdType(), adInfo.getAdId()));
            }

            @Override
            public void onAdComplete(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdComplete(adInfo.getAdKey(), adInfo.getAdType(), adInfo.getAdId()));
            }

            @Override
            public void onAdReward(@NonNull AdInfo adInfo) {
                notify(callback -> callback.onAdReward(adInfo.getAdKey(), adInfo.getAdType(), adInfo.getAdId()));
            }

            // Calls the action on each registered callback in list order; with no callbacks
            // registered the event is dropped.
            private void notify(Action<IAdCallback> action) {
                if (mIAdCallbackList != null) {
                    for (IAdCallback cb : mIAdCallbackList) {
                        action.action(cb);
                    }
                }
            }

        });
    }

    /**
     * Ad key to the requested width in pixels; written inside the sized requestAd's posted task
     * and read by the show methods, all on the main-thread Handler.
     */
    public static Map<String, Integer> widthMap = new HashMap<>();

    /**
     * Looked up through AppRuntime on every call rather than held in a field.
     */
    public static MediationManager getMediationMgr() {
        return AppRuntime.getInstance().createInstance(MediationManager.class);
    }

    /**
     * 预请求广告
     *
     * @return true表示成功提交请求
     */
    public static boolean requestAd(String adKey, String adType) {
        // Returns true as soon as the task is queued; the request itself runs later on the main
        // thread.
        mHandler.post(() -> {
            getMediationMgr().requestAd(adKey, adType);
        });
        return true;
    }

    /**
     * 预编辑填充自适应index型广告
     *
     * @return true表示成功提交请求
     */
    public static boolean requestAd(String adKey, String adType, int originDeviceWidth, int originDeviceHeight) {
        // Width and height arrive in pixels and are converted with DisplayUtils.px2dp for the
        // mediation call, while widthMap keeps the raw pixel width for laying out the container.
        Context application = CoreHolder.getApplication();
        mHandler.post(() -> {
            widthMap.put(adKey, originDeviceWidth);
            getMediationMgr().requestSizedAd(adKey, adType, DisplayUtils.px2dp(application, originDeviceWidth), DisplayUtils.px2dp(application, originDeviceHeight));
        });
        return true;
    }

    /**
     * 显示自适应index型广告 目标layout 带fl_ad标识
     */
    public static void showViewAd(ViewGroup parentViewGroup, String adKey, int topOffsets) {
        mHandler.post(() -> {
            // Reuses an existing container, or adds a new white one with MATCH_PARENT width and
            // WRAP_CONTENT height as the parent's last child.
            FrameLayout flAd = parentViewGroup.findViewById(fl_ad);
            if (flAd == null) {
                flAd = new FrameLayout(parentViewGroup.getContext());
                flAd.setId(fl_ad);
                flAd.setBackgroundColor(Color.WHITE);
                parentViewGroup.addView(flAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            // The cast needs the parent to keep FrameLayout.LayoutParams on its children, as a
            // FrameLayout parent does.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)flAd.getLayoutParams();
            // Only the top margin and gravity are set here, so a bottom margin left by an earlier
            // showBottomViewAd on the same container stays.
            layoutParams.topMargin = topOffsets;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // Example: after requestAd(key, type, 720, 200) the container is 720 px wide and
            // centred; a key never given a size fills the parent's width.
            layoutParams.width = widthMap.containsKey(adKey) ? widthMap.get(adKey) : ViewGroup.LayoutParams.MATCH_PARENT;
            flAd.setLayoutParams(layoutParams);
            // Needed to undo the GONE that hideViewAd leaves on the container.
            flAd.setVisibility(View.VISIBLE);
            getMediationMgr().showViewAd(adKey, flAd);
        });
    }

    /**
     * 显示自适应Banner型广告 目标layout 带fl_ad标识
     */
    public static void showBottomViewAd(ViewGroup parentViewGroup, String adKey, int bottomOffsets) {
        mHandler.post(() -> {
            FrameLayout flAd = parentViewGroup.findViewById(fl_ad);
            if (flAd == null) {
                flAd = new FrameLayout(parentViewGroup.getContext());
                flAd.setId(fl_ad);
                flAd.setBackgroundColor(Color.WHITE);
                parentViewGroup.addView(flAd, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)flAd.getLayoutParams();
            // Same container as showViewAd, now pinned to the bottom; a top margin set by an
            // earlier showViewAd is not cleared.
            layoutParams.bottomMargin = bottomOffsets;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.width = widthMap.containsKey(adKey) ? widthMap.get(adKey) : ViewGroup.LayoutParams.MATCH_PARENT;
            flAd.setLayoutParams(layoutParams);
            flAd.setVisibility(View.VISIBLE);
            getMediationMgr().showViewAd(adKey, flAd);
        });
    }

    /**
     * 隐藏自适应view型广告 目标layout 带fl_ad标识
     */
    public static void hideViewAd(ViewGroup parentViewGroup, String adKey) {
        mHandler.post(() -> {
            FrameLayout flAd = parentViewGroup.findViewById(fl_ad);
            if (flAd != null) {
                // The container is emptied and hidden but stays in the parent for the next show;
                // the ad is released even when no container exists.
                flAd.removeAllViews();
                flAd.setVisibility(View.GONE);
            }
            getMediationMgr().releaseAd(adKey);
        });
    }


    /**
     * 显示活动广告
     */
    public static boolean showPageAd(Activity context, String adKey, String adType) {
        // The Activity is handed to the manager for a full-screen ad; true only means the task was
        // queued.
        mHandler.post(() -> {
            getMediationMgr().showPageAd(context, adKey, adType);
        });
        return true;
    }

    /**
     * 广告是否加载中
     */
    public static boolean isLoading(String adKey) {
        // Queried directly on the caller's thread, so a request still waiting in the Handler queue
        // is not yet reflected.
        return getMediationMgr().isAdLoading(adKey);
    }

    /**
     * 广告是否加载
     */
    public static boolean isLoaded(String adKey) {
        return getMediationMgr().isAdLoaded(adKey);
    }


    /**
     * 添加监听
     */
    public static void addListener(IAdCallback callback) {
        // Null and already-registered callbacks are skipped; contains compares with equals.
        if (!mIAdCallbackList.contains(callback) && callback != null) {
            mIAdCallbackList.add(callback);
        }
    }

    /**
     * 移除监听
     */
    public static void removeListener(IAdCallback callback) {
        // Removing a callback that is not registered changes nothing.
        mIAdCallbackList.remove(callback);
    }

    /**
     * 移除所有监听
     */
    public static void removeAllListener() {
        mIAdCallbackList.clear();
    }

    public static void callUnity(String callName, String methodName, String data) {
    }

    /**
     * 释放单位广告
     */
    public static void releaseAd(String adKey) {
        mHandler.post(() -> {
            getMediationMgr().releaseAd(adKey);
        });
    }

    /**
     * 释放所有广告
     */
    public static void releaseAllAd() {
        // Queued like the other mediation calls, so it runs after any request or show posted
        // before it.
        mHandler.post(() -> {
            getMediationMgr().releaseAllAd();
        });
    }

}
