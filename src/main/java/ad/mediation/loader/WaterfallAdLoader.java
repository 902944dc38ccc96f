/*
 * Handles one source's result in a plan tried row by row. Data is cached and announced once no
 * other load of the plan is pending. When a failure leaves nothing loadable in the current row and
 * no preferred ad in the next, the plan's cursor moves to the next row and the manager is asked to
 * load again. Listeners hear failed only when that load cannot start. Notifications go to every
 * config sharing the plan key.
 */
package ad.mediation.loader;

import android.os.Bundle;
import android.text.TextUtils;

import cm.mediation.china.bean.AdBean;
import cm.mediation.china.core.mediation.in.IMediationConfig;

import app.ad.api.AdConfig;
import app.device.SharedPrefs;

public class WaterfallAdLoader extends BaseAdLoader {

    public WaterfallAdLoader(AdMediationManager manager, IMediationConfig adPlan, UnModifyConfigPoint oldPoint, AdConfig instance, int width, int height, Object extra) {
        super(manager, adPlan, oldPoint, instance, width, height, extra);

    }

    /**
     * Lowers the loading count after a 10 second delay on the main thread; releaseLoadingCount
     * ignores this if the count was already released.
     */
    public void releaseLoadingCountLater() {
        final long delayMillis = 10000;
        // 延迟释放加载计数
        handler.postDelayed(this::releaseLoadingCount, delayMillis);
    }

    @Override
    public void onDataReceived(Object data) {
        reportEvent("loaded", null);
        // Repeats and null data still record this source as last loaded and notify loaded, without
        // caching or touching the count.
        if (finished || data == null) {
            SharedPrefs.putString(adInfo.getAdKey() + "_last_loaded", adInfo.getAdId());
            notifyWaterfallListeners("loaded");
            return;
        }
        finished = true;
        AdBean adBean = new AdBean(adInfo.adSource, data, adInfo.getAdKey(), requestId, maskRate, this);
        adBean.mLoadedTime = System.currentTimeMillis();
        manager.cachedAds.put(adInfo.point, adBean);//缓存成功
        // Released right after caching, unlike DirectAdLoader, which first checks that the plan is
        // still loading.
        releaseLoadingCount();
        if (isPlanLoading()) return;
        // Stored with getAdId, so the network unit suffix is kept when present, e.g. "A1__889".
        SharedPrefs.putString(adInfo.getAdKey() + "_last_loaded", adInfo.getAdId());
        notifyWaterfallListeners("loaded");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        reportEvent("failed", bundle);
        // Released before the finished check, so even a late failure frees the count; releaseLoadingCount
        // keeps this to once.
        releaseLoadingCount();
        if (finished) {
            return;
        }
        finished = true;
        // Another load of the plan is still pending, so the outcome is left to it.
        if (isPlanLoading()) return;
        // The cursor row is the one that just failed. With no cursor the method stops and no
        // listener is told.
        MutableAdPoint point = manager.planCursors.get(adInfo.point.getAdPlan());
        if (point == null) return;
        // Another ad in the failing row is still usable, so this counts as loaded.
        if (manager.hasLoadableAd(adInfo.mediationConfig, point.getY())) {
            notifyWaterfallListeners("loaded");
            return;
        }
        // The next row; for example, a cursor on row 2 checks row 3 for a preferred ad before
        // starting it.
        int next = point.getY() + 1;
        if (manager.hasPreferredAdInRow(adInfo.mediationConfig, next)) {
            notifyWaterfallListeners("loaded");
            return;
        }
        // The cursor is set to (0, next) before asking the manager to load the plan again. A true
        // result means loading continues, so this loader stays silent.
        point.setPoint(0, next);
        if (manager.loadAdsInPlan(adInfo.mediationConfig, adInfo.point.getAdPlan(), adInfo.adWidth, adInfo.adHeight, adInfo.extra)) {
            return;
        }
        notifyWaterfallListeners("failed");
    }

    /**
     * Same fan-out as notifyDirectListeners: the current config first, then each other config with
     * the same plan key, leaving adInfo switched to the last match.
     */
    public final void notifyWaterfallListeners(String result) {
        manager.postNotifyListener(listener -> {
            IMediationConfig mediationConfig = adInfo.mediationConfig;
            if ("loaded".equals(result)) {
                listener.onAdLoaded(adInfo);//load
            } else {
                listener.onAdFailed(adInfo);//fail
            }
            for (String keys : manager.configs.keySet()) {
                IMediationConfig mediation = manager.configs.get(keys);
                if (mediation == null) continue;
                if (mediationConfig == mediation) continue;
                if (TextUtils.equals(mediationConfig.getPlanKey(), mediation.getPlanKey())) {
                    adInfo.mediationConfig = mediation;
                    if ("loaded".equals(result)) {
                        listener.onAdLoaded(adInfo);
                    } else {
                        listener.onAdFailed(adInfo);
                    }
                }
            }
        });
    }
}
