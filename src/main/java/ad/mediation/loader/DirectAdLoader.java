/*
 * Handles one ad source's result for a plan whose outcome is announced only once the manager stops
 * reporting the plan as loading. Each first data or failure callback releases this loader's share
 * of the loading count, and the loader whose release leaves the plan idle tells the listeners. A
 * received ad is cached under this loader's point. Listeners of every config sharing the plan key
 * hear the same outcome.
 */
package ad.mediation.loader;

import android.os.Bundle;
import android.text.TextUtils;

import cm.mediation.china.bean.AdBean;
import cm.mediation.china.core.mediation.in.IMediationConfig;

import app.ad.api.AdConfig;
import app.device.SharedPrefs;

public class DirectAdLoader extends BaseAdLoader {

    public DirectAdLoader(AdMediationManager manager, IMediationConfig mediationConfig, UnModifyConfigPoint mOldPoint, AdConfig instance, int width, int height, Object extra) {
        super(manager, mediationConfig, mOldPoint, instance, width, height, extra);

    }

    @Override
    public void onDataReceived(Object data) {
        // Reported for every data callback, including repeats after finished and null data.
        reportEvent("loaded", null);
        // A repeat callback or null data skips caching and the count, but still records this
        // source as last loaded and tells listeners loaded.
        if (finished || data == null) {
            SharedPrefs.putString(adInfo.getAdKey() + "_last_loaded", adInfo.adSource.getAdId());
            notifyDirectListeners("loaded");
            return;
        }
        // First real data: stored in the manager's cache under this loader's point, with its load
        // time.
        finished = true;
        AdBean adBean = new AdBean(adInfo.adSource, data, adInfo.getAdKey(), requestId, maskRate, this);
        adBean.mLoadedTime = System.currentTimeMillis();
        manager.cachedAds.put(adInfo.point, adBean);
        // When the plan is already not loading, the ad is cached silently: the count is left
        // untouched and no listener is told.
        if (!isPlanLoading()) {
            return;
        }
        // Release, then check again. If the manager still reports the plan loading after this
        // release, announcing is left to a later source.
        releaseLoadingCount();
        if (isPlanLoading()) {
            return;
        }
        // Stored per ad key as the bare source id, without the network unit suffix that getAdId
        // may add.
        SharedPrefs.putString(adInfo.getAdKey() + "_last_loaded", adInfo.adSource.getAdId());
        notifyDirectListeners("loaded");
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // Code and message go into the failed event as strings under code and msg.
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("msg", msg);
        reportEvent("failed", bundle);//failed
        // Only the first result counts; a failure after data or after an earlier failure is
        // reported but changes nothing else.
        if (finished) {
            return;
        }
        finished = true;

        if (!isPlanLoading()) {
            return;
        }
        releaseLoadingCount();
        if (isPlanLoading()) {
            return;
        }
        // The outcome is decided when the posted task runs, by whether an ad exists under the key
        // at that time; each listener then hears it once.
        handler.post(() -> {
            if (manager.hasAd(adInfo.getAdKey())) {
                notifyDirectListeners("loaded");
            } else {
                notifyDirectListeners("failed");
            }
        });
    }

    /**
     * Tells each listener the result for this config, then once more for every other non-null
     * config in manager.configs with the same plan key. For each of those calls
     * adInfo.mediationConfig is switched to that config. Matching uses the config captured at the
     * start, and adInfo keeps the last config it was switched to.
     */
    public final void notifyDirectListeners(String result) {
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
