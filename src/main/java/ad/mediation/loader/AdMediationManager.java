/*
 * Coordinates ad loading and display across several ad platform adapters, addressed by ad keys
 * that map to shared plans. Server JSON is parsed into per-key configs and grid-shaped plans,
 * where each plan is rows of cells and each cell is an ad item. A load request walks those cells
 * and asks the matching platform adapter to fetch each ad, either one row at a time (waterfall) or
 * every cell at once followed by a timed report to listeners. Loaded ads sit in a cache keyed by
 * plan cell. A show call picks the next ready cell, moves its bean into a per-plan handed-out list
 * and passes it to the platform or to a hosting activity. A per-plan loading count blocks new
 * loads while requests are outstanding, and releaseAd later destroys the handed-out beans.
 */
package ad.mediation.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cm.lib.core.im.CMObserver;
import cm.logic.tool.TransparentActivity;
import cm.mediation.china.activity.CMSplashAdActivity;
import cm.mediation.china.activity.PageViewAdActivity;
import cm.mediation.china.bean.AdBean;
import cm.mediation.china.core.mediation.im.AdPlan;
import cm.mediation.china.core.mediation.im.MediationConfig;
import cm.mediation.china.core.mediation.in.IAdPlan;
import cm.mediation.china.core.mediation.in.IMediationConfig;
import cm.mediation.china.interstitial.InterstitialTransparentAdActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mbridge.msdk.out.SDKInitStatusListener;

import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdListener;
import app.ad.api.AdPlanItem;
import app.ad.api.AdProvider;
import app.ad.api.AdConfig;
import ad.callback.AdDisplayListener;
import ad.callback.AdEventListener;
import app.ad.core.stats.AdRequestReporter;
import ad.stats.BaiduSdkInitializer;
import ad.stats.GdtSdkInitializer;
import ad.stats.GromoreSdkInitializer;
import ad.stats.KsSdkInitializer;
import ad.stats.MintegralSdkInitializer;
import ad.stats.ShowReporter;
import app.ad.core.stats.ShumengController;
import ad.stats.TtSdkInitializer;
import app.device.Analytics;
import app.device.DisplayUtils;
import app.device.JsonUtils;
import app.device.SharedPrefs;
import app.compat.ServerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listeners registered through the CMObserver base receive SDK-init, loaded and failed notices.
 * Most maps below are keyed by plan objects, so a plan shared by several ad keys also shares its
 * cursor, loading count and handed-out list.
 */
public class AdMediationManager extends CMObserver<AdListener> implements AdProvider {
    /**
     * Platform adapters keyed by the name each one reports from getAdPlatform; filled by
     * loadPlatforms.
     */
    public Map<String, AdDisplayListener> platforms = null;
    /**
     * Per-ad-key configs from parseConfigs; a key's plan is reached through the plan key stored on
     * its config.
     */
    public Map<String, IMediationConfig> configs = null;
    /**
     * Plans keyed by plan key; several ad keys may point at one plan.
     */
    public Map<String, IAdPlan> plans = null;
    /**
     * Loaded ads per plan cell. Lookups pass reused mutable points, so a hit depends on the point
     * classes' equals and hashCode matching the stored key by value.
     */
    public Map<AdPlanItem, AdBean> cachedAds = null;
    /**
     * Waterfall position per plan for loadAdsInPlan; loadNormalAd replaces it at the start of each
     * normal load.
     */
    public Map<IAdPlan, MutableAdPoint> planCursors = null;
    /**
     * Beans handed out by pollAd, held per plan until releaseAd destroys them.
     */
    public Map<IAdPlan, List<AdBean>> readyAds = null;
    /**
     * Positive while requests are in flight for the plan; parallel mode writes 0 when its wait
     * ends.
     */
    public Map<IAdPlan, Integer> loadingCounts = null;
    /**
     * Set by handleConfig from the channel block list; loadAdForScene and pollAd check it first.
     */
    public boolean adEnabled = true;
    /**
     * When true, createCursor starts the waterfall near the last loaded ad instead of at row 0.
     */
    public boolean requestTier = false;
    /**
     * Number of rows createCursor steps back above the row that holds the last loaded ad.
     */
    public int chanceTier = 1;
    /**
     * Passed to ShumengController on each loadAdForScene call that gets past the earlier checks.
     */
    public float shumengAdRate = 0.0f;
    /**
     * When true, loads and shows are refused while ShumengController reports disabled.
     */
    public boolean shumengAd = false;
    /**
     * Asynchronous SDK initializations still outstanding; notifySdkInitComplete counts it down.
     */
    public int pendingInitCount = 0;
    /**
     * Time in ms of the last TransparentActivity launch, used for the 10 second throttle.
     */
    public long lastTransparentTime = 0L;

    /**
     * Maps are built at construction, so the lookup methods can use them without null checks;
     * platform adapters are created here too.
     */
    public AdMediationManager() {
        initMaps();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * No state is serialized; configs enter through Deserialization.
     */
    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public void Deserialization(JSONObject json) {
        // A null payload leaves existing configs untouched.
        if (json == null) {
            return;
        }
        parseConfigs(json);
    }

    /**
     * Each SDK is started only if its initializer reports it is not yet initialized. The first
     * four initialize without a callback here. The last two are asynchronous, and each raises
     * pendingInitCount before starting, so the completion notice waits for both.
     */
    @Override
    public void initSdks() {
        Context ctx = AppRuntime.getApplication();
        if (!BaiduSdkInitializer.isInitialized()) {
            BaiduSdkInitializer.init(ctx);
        }
        if (!KsSdkInitializer.isInitialized()) {
            KsSdkInitializer.init(ctx);
        }
        if (!GdtSdkInitializer.isInitialized()) {
            GdtSdkInitializer.init(ctx);
        }
        if (!GromoreSdkInitializer.isInitialized()) {
            GromoreSdkInitializer.init(ctx);
        }
        if (!TtSdkInitializer.isInitialized()) {
            // Raised before init, so a callback that fires synchronously inside init still finds
            // the count raised.
            pendingInitCount++;
            TtSdkInitializer.init(ctx, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    notifySdkInitComplete();
                }

                @Override
                public void fail(int code, String msg) {
                    // Failure also counts down, so one failed SDK does not hold back the
                    // completion notice.
                    Analytics.logError("mediation", "tt init fail:" + code + " " + msg);
                    notifySdkInitComplete();
                }
            });
        }
        if (!MintegralSdkInitializer.isInitialized()) {
            pendingInitCount++;
            MintegralSdkInitializer.init(ctx, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    notifySdkInitComplete();
                }

                @Override
                public void onInitFail(String msg) {
                    Analytics.logError("mediation", "Mintegral init fail:" + msg);
                    notifySdkInitComplete();
                }
            });
        }
    }

    /**
     * platforms is created before loadPlatforms fills it; the other maps start empty. Calling this
     * again drops all cached and handed-out state.
     */
    public final void initMaps() {
        platforms = new HashMap<>();
        loadPlatforms();
        plans = new HashMap<>();
        configs = new HashMap<>();
        loadingCounts = new HashMap<>();
        cachedAds = new HashMap<>();
        planCursors = new HashMap<>();
        readyAds = new HashMap<>();
    }

    public final void notifySdkInitComplete() {
        // With two async inits pending, the first callback leaves 1 and returns; the second
        // reaches 0 and posts onSdkInitComplete to listeners.
        pendingInitCount -= 1;
        if (pendingInitCount > 0) {
            return;
        }
        postNotifyListener(AdListener::onSdkInitComplete);
    }

    public final void loadPlatforms() {
        // Instantiates an adapter for each supported class through the runtime; if two adapters
        // report the same platform name, the later one replaces the earlier.
        AppRuntime runtime = AppRuntime.getInstance();
        Class[] supported = runtime.getSupportedClasses();
        for (Class clazz : supported) {
            AdDisplayListener listener = runtime.createInstance(AdDisplayListener.class, clazz);
            platforms.put(listener.getAdPlatform(), listener);
        }
    }

    /**
     * Resolves ad key to config, config to plan key, and plan key to plan; returns null if any
     * link is missing, including configs stored without a plan key.
     */
    public IAdPlan findPlan(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            return null;
        }
        IMediationConfig config = configs.get(adKey);
        if (config == null) {
            return null;
        }
        String planKey = config.getPlanKey();
        if (TextUtils.isEmpty(planKey)) {
            return null;
        }
        return plans.get(planKey);
    }

    public AdDisplayListener getPlatform(String platformName) {
        return platforms.get(platformName);
    }

    /**
     * Each top-level key except ids is an ad key whose value is parsed twice, once as a config and
     * once as a plan; keys where either parse returns null are skipped. Entries are added or
     * replaced but never cleared, so repeated payloads merge.
     */
    public boolean parseConfigs(JSONObject json) {
        if (json == null) {
            return false;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String adKey = keys.next();
            if ("ids".equals(adKey)) {
                continue;
            }
            MediationConfig config = (MediationConfig) JsonUtils.parseObject(json, adKey, IMediationConfig.class, MediationConfig.class);
            IAdPlan plan = (IAdPlan) JsonUtils.parseObject(json, adKey, IAdPlan.class, AdPlan.class);
            if (config == null || plan == null) {
                continue;
            }
            // The ad key is copied into the config so later code can get from a config back to its
            // key, as loadNormalAd and hasLoadableAd do.
            config.setAdKey(adKey);
            configs.put(adKey, config);
            // Only a non-empty plan key is copied to the config and registered. If two ad keys
            // name the same plan key, the later plan object replaces the earlier one in plans.
            if (!TextUtils.isEmpty(plan.getPlanKey())) {
                config.setPlanKey(plan.getPlanKey());
                plans.put(plan.getPlanKey(), plan);
                Analytics.logInfo("plan_key", adKey + ":" + plan.getPlanKey());
            }
        }
        return true;
    }

    public final IMediationConfig getConfig(String adKey) {
        return TextUtils.isEmpty(adKey) ? null : configs.get(adKey);
    }

    /**
     * A missing entry counts as 0, so the first +1 stores 1. Parallel mode writes 0 directly
     * instead of subtracting.
     */
    public void addLoadingCount(IAdPlan plan, int delta) {
        Integer current = loadingCounts.get(plan);
        if (current == null) {
            current = 0;
        }
        loadingCounts.put(plan, current + delta);
    }

    /**
     * Loading is tracked per plan, so every ad key sharing a plan reads the same state.
     */
    @Override
    public boolean isAdLoading(String adKey) {
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            return false;
        }
        if (!loadingCounts.containsKey(plan)) {
            return false;
        }
        Integer count = loadingCounts.get(plan);
        return count != null && count > 0;
    }

    /**
     * Destroys the beans handed out for this key's plan, which includes beans shown under other
     * keys that share the plan. Returns false when nothing was ever handed out for the plan.
     */
    @Override
    public boolean releaseAd(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            return false;
        }
        IMediationConfig config = getConfig(adKey);
        if (config == null) {
            return false;
        }
        IAdPlan plan = findPlan(adKey);
        List<AdBean> ready = readyAds.get(plan);
        if (ready == null) {
            return false;
        }
        return flushReadyAds(ready);
    }

    /**
     * Hands each bean with a known platform to destroyAd, skipping nulls, beans without an item and
     * unknown platforms, then empties the list.
     */
    public final boolean flushReadyAds(List<AdBean> ready) {
        if (ready == null) {
            return false;
        }
        for (AdBean bean : ready) {
            if (bean == null) {
                continue;
            }
            AdConfig item = bean.mIAdItem;
            if (item == null) {
                continue;
            }
            String platform = item.getPlatform();
            if (TextUtils.isEmpty(platform)) {
                continue;
            }
            AdDisplayListener listener = platforms.get(platform);
            if (listener == null) {
                continue;
            }
            listener.destroyAd(bean);
        }
        // Cleared even when some beans were skipped, so skipped beans leave the list without
        // reaching destroyAd.
        ready.clear();
        return true;
    }

    /**
     * Scans the plan row by row and returns true at the first ready cell. This is not read-only:
     * each cell found not ready on the way is evicted from cachedAds.
     */
    @Override
    public boolean hasAd(String adKey) {
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            return false;
        }
        MutableConfigPoint point = new MutableConfigPoint(plan);
        int rows = plan.getYSize();
        for (int row = 0; row < rows; row++) {
            int cols = plan.getXSize(row);
            for (int col = 0; col < cols; col++) {
                point.setPoint(col, row);
                boolean ready = isAdReady(point);
                if (ready) {
                    return true;
                }
                // Cells before the first ready one are removed; cells after it are left unchecked.
                removeAdAt(point);
            }
        }
        return false;
    }

    /**
     * Same scan and eviction as hasAd, but bounded by the plan's preferred row count and per-row
     * preferred column count instead of its full sizes.
     */
    public boolean hasPreferredAd(String adKey) {
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            return false;
        }
        int rows = plan.getPreferredY();
        MutableConfigPoint point = new MutableConfigPoint(plan);
        for (int row = 0; row < rows; row++) {
            int cols = plan.getPreferredX(row);
            for (int col = 0; col < cols; col++) {
                point.setPoint(col, row);
                boolean ready = isAdReady(point);
                if (ready) {
                    return true;
                }
                removeAdAt(point);
            }
        }
        return false;
    }

    /**
     * Ready requires a cached bean that reports ready and whose platform adapter accepts its
     * underlying ad object through onResultReceived. An unknown platform counts as not ready.
     */
    public final boolean isAdReady(AdPlanItem point) {
        if (point == null) {
            return false;
        }
        AdBean bean = cachedAds.get(point);
        if (bean != null && bean.isReady()) {
            AdDisplayListener listener = platforms.get(bean.mIAdItem.getPlatform());
            return listener != null && listener.onResultReceived(bean.mObjectAd);
        }
        return false;
    }

    /**
     * Waterfall step: works on the row under the plan's stored cursor and recurses to the next row
     * when no request starts there. Returns false when the cursor leaves the plan or the row
     * already holds a ready ad, and true once at least one request in the row has started.
     */
    public boolean loadAdsInPlan(IMediationConfig config, IAdPlan plan, int width, int height, Object tag) {
        if (plan == null) {
            return false;
        }
        MutableAdPoint cursor = planCursors.get(plan);
        if (cursor == null) {
            return false;
        }
        // Besides a ready row or a started request, this check is what ends the recursion below as
        // the cursor moves past the last row.
        if (!plan.isAdPointExist(cursor)) {
            return false;
        }
        int row = cursor.getY();
        // A ready ad anywhere in this row stops the waterfall without loading more; the check also
        // evicts the row's not-ready cells.
        boolean hasReady = hasLoadableAd(config, row);
        if (hasReady) {
            return false;
        }
        int cols = plan.getXSize(row);
        boolean loading = false;
        // The cursor is moved column by column along with the point, so planCursors holds the last
        // cell tried.
        MutableConfigPoint point = new MutableConfigPoint(plan, cursor);
        for (int col = 0; col < cols; col++) {
            cursor.setPoint(col, row);
            point.setPoint(col, row);
            boolean ready = isAdReady(point);
            if (ready) {
                continue;
            }
            // Evicts the stale or unfinished bean before a new request for the same cell.
            removeAdAt(point);
            AdConfig adConfig = plan.getAdItem(point);
            if (adConfig != null) {
                // The loader gets its own UnModifyConfigPoint for this cell rather than the
                // mutable point that the loop keeps moving.
                UnModifyConfigPoint unModify = new UnModifyConfigPoint(plan, point);
                WaterfallAdLoader loader = new WaterfallAdLoader(this, config, unModify, adConfig, width, height, tag);
                boolean started = requestPlatformAd(adConfig, loader, width, height);
                if (started) {
                    loading = true;
                    // Each started request raises the plan's loading count by one. That makes
                    // isAdLoading true and blocks new loadAdForScene calls for every key sharing this
                    // plan.
                    addLoadingCount(plan, 1);
                    loader.onRequestStarted();
                    loader.releaseLoadingCountLater();
                }
            }
        }
        if (loading) {
            return true;
        }
        // Nothing started in this row, move on to the next one
        cursor.setPoint(0, row + 1);
        // Example: a plan with 3 rows, cursor at row 0, where no request starts in rows 0 and 1
        // but one does in row 2. Calls go row 0, then 1, then 2, and return true. If nothing
        // starts in row 2 either, the cursor moves to row 3, fails the existence check, and the
        // call returns false.
        return loadAdsInPlan(config, plan, width, height, tag);
    }

    /**
     * Returns true when one row of the config's plan already holds a ready ad, evicting not-ready
     * cells as it scans. loadAdsInPlan uses it to stop the waterfall at a filled row.
     */
    public boolean hasLoadableAd(IMediationConfig config, int row) {
        if (config == null) {
            return false;
        }
        IAdPlan plan = findPlan(config.getAdKey());
        if (plan == null) {
            return false;
        }
        int cols = plan.getXSize(row);
        MutableConfigPoint point = new MutableConfigPoint(plan, 0, 0);
        for (int col = 0; col < cols; col++) {
            point.setPoint(col, row);
            boolean ready = isAdReady(point);
            if (ready) {
                return true;
            }
            removeAdAt(point);
        }
        return false;
    }

    /**
     * Same as hasLoadableAd but bounded by the row's preferred column count, and it resolves the
     * plan from the config's plan key directly instead of going through the ad key.
     */
    public boolean hasPreferredAdInRow(IMediationConfig config, int row) {
        if (config == null) {
            return false;
        }
        String planKey = config.getPlanKey();
        if (TextUtils.isEmpty(planKey)) {
            return false;
        }
        IAdPlan plan = plans.get(planKey);
        if (plan == null) {
            return false;
        }
        int cols = plan.getPreferredX(row);
        MutableConfigPoint point = new MutableConfigPoint(plan, 0, 0);
        for (int col = 0; col < cols; col++) {
            point.setPoint(col, row);
            boolean ready = isAdReady(point);
            if (ready) {
                return true;
            }
            removeAdAt(point);
        }
        return false;
    }

    /**
     * Entry point for load requests. Checks run in a fixed order, and each rejection is reported
     * with its reason before returning false. config.isAdvOpen chooses parallel loading over the
     * waterfall.
     */
    public boolean loadAdForScene(String adKey, String scene, int width, int height, Object tag) {
        if (!adEnabled) {
            AdRequestReporter.reportRequest(adKey, scene, false, "ad disable");
            return false;
        }
        if (TextUtils.isEmpty(adKey) || TextUtils.isEmpty(scene)) {
            AdRequestReporter.reportRequest(adKey, scene, false, "key or scene is null");
            return false;
        }
        // Runs before the shumeng and config checks, so a request rejected later may still launch
        // the transparent activity.
        ensureTransparentActivity();
        if (shumengAd && !ShumengController.isEnabled()) {
            AdRequestReporter.reportRequest(adKey, scene, false, "shumeng disable");
            return false;
        }
        // Updated on each call that gets this far, so a rate change from handleConfig takes effect
        // on the next request.
        ShumengController.setRate(shumengAdRate);
        IMediationConfig config = getConfig(adKey);
        if (config == null) {
            AdRequestReporter.reportRequest(adKey, scene, false, "config is null");
            return false;
        }
        if (!config.isSupportRequestScene(scene)) {
            AdRequestReporter.reportRequest(adKey, scene, false, "don't support scene");
            return false;
        }
        // Blocked while the shared plan has requests in flight, whichever key started them.
        if (isAdLoading(adKey)) {
            AdRequestReporter.reportRequest(adKey, scene, false, "ad is loading");
            return false;
        }
        return config.isAdvOpen() ? loadAdvAd(config, scene, width, height, tag) : loadNormalAd(config, scene, width, height, tag);
    }

    /**
     * Waterfall path. It is skipped when the preferred region already holds a ready ad. Otherwise
     * a fresh cursor from createCursor replaces any previous one for the plan, and loadAdsInPlan
     * walks the rows from there. The outcome is reported once, with the result.
     */
    public final boolean loadNormalAd(IMediationConfig config, String scene, int width, int height, Object tag) {
        String adKey = config.getAdKey();
        boolean hasPreferred = hasPreferredAd(adKey);
        if (hasPreferred) {
            AdRequestReporter.reportRequest(adKey, scene, false, "preferred ad loaded");
            return false;
        }
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            AdRequestReporter.reportRequest(adKey, scene, false, "ad plan is null");
            return false;
        }
        MutableAdPoint cursor = createCursor(adKey);
        planCursors.put(plan, cursor);
        boolean loadingStarted = loadAdsInPlan(config, plan, width, height, tag);
        AdRequestReporter.reportRequest(adKey, scene, loadingStarted, "detail");
        return loadingStarted;
    }

    /**
     * Parallel path: at once, requests every cell that lacks a ready ad, using DirectAdLoader, and
     * each started request raises the plan's loading count. If any request started, a delayed task
     * fires after config.getAdvWaitTime ms and reports loaded or failed for this key and for each
     * other config with the same plan key. Returns whether any request started.
     */
    public final boolean loadAdvAd(IMediationConfig config, String scene, int width, int height, Object tag) {
        String adKey = config.getAdKey();
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            AdRequestReporter.reportRequest(adKey, scene, false, "ad plan is null");
            return false;
        }
        // A fresh point, so this path neither reads nor moves the plan's waterfall cursor.
        MutableConfigPoint point = new MutableConfigPoint(plan, new MutableAdPoint());
        boolean loading = false;
        int rows = plan.getYSize();
        for (int row = 0; row < rows; row++) {
            int cols = plan.getXSize(row);
            for (int col = 0; col < cols; col++) {
                point.setPoint(col, row);
                boolean ready = isAdReady(point);
                if (ready) {
                    continue;
                }
                removeAdAt(point);
                AdConfig adConfig = plan.getAdItem(point);
                if (adConfig == null) {
                    continue;
                }
                UnModifyConfigPoint unModify = new UnModifyConfigPoint(plan, point);
                BaseAdLoader loader = new DirectAdLoader(this, config, unModify, adConfig, width, height, tag);
                boolean started = requestPlatformAd(adConfig, loader, width, height);
                if (started) {
                    loading = true;
                    addLoadingCount(plan, 1);
                    loader.onRequestStarted();
                }
            }
        }
        if (loading) {
            long wait = config.getAdvWaitTime();
            // After the wait time, report the result to every config sharing this plan
            handler.postDelayed(() -> {
                // If the plan's count is no longer positive when the wait ends, nothing is
                // reported. Otherwise writing 0 ends the loading state, so isAdLoading turns false
                // and later loads are accepted.
                if (!isAdLoading(adKey)) {
                    return;
                }
                loadingCounts.put(plan, 0);
                notifyListener(listener -> {
                    // One info object is reused: its mediationConfig is swapped for each sharing
                    // config before the same callback, so a listener that keeps the instance sees
                    // it change.
                    MediationAdInfo info = new MediationAdInfo(config, null, null, width, height, tag);
                    // Runs once per listener. The result is judged by hasAd over all of the plan's
                    // cells at the end of the wait, not by which requests finished, and hasAd may
                    // evict not-ready cells here.
                    boolean hasAd = hasAd(adKey);
                    if (hasAd) {
                        listener.onAdLoaded(info);
                        for (String key : configs.keySet()) {
                            IMediationConfig other = configs.get(key);
                            if (other == null) {
                                continue;
                            }
                            if (config == other) {
                                continue;
                            }
                            if (TextUtils.equals(config.getPlanKey(), other.getPlanKey())) {
                                info.mediationConfig = other;
                                listener.onAdLoaded(info);
                            }
                        }
                    } else {
                        listener.onAdFailed(info);
                        for (String key : configs.keySet()) {
                            IMediationConfig other = configs.get(key);
                            if (other == null) {
                                continue;
                            }
                            if (config == other) {
                                continue;
                            }
                            if (TextUtils.equals(config.getPlanKey(), other.getPlanKey())) {
                                info.mediationConfig = other;
                                listener.onAdFailed(info);
                            }
                        }
                    }
                });
            }, wait);
        }
        return loading;
    }

    /**
     * Maps an ad item's type to the matching load call on its platform adapter. Returns false for
     * a missing item or ad id, an unknown or not-ready platform, or an unrecognized type;
     * otherwise it returns what the adapter returns.
     */
    public final boolean requestPlatformAd(AdConfig adConfig, AdEventListener listener, int width, int height) {
        if (adConfig == null) {
            return false;
        }
        String planId = adConfig.getAdId();
        if (TextUtils.isEmpty(planId)) {
            return false;
        }
        String adType = adConfig.getAdType();
        // Types like "xxx_2-3" carry an aspect ratio that decides the requested size
        if (!TextUtils.isEmpty(adType) && adType.contains("-")) {
            // Example: type native_2-3 has its last underscore at index 6, so the suffix is 2-3
            // and the type becomes native.
            int index = adType.lastIndexOf("_");
            Context context = AppRuntime.getApplication();
            // The width is recomputed from the screen whatever width was passed: 5/6 of the screen
            // pixels converted to dp. For example, 1080 px at density 3 gives 900 px, which is 300
            // dp.
            width = DisplayUtils.px2dp(context, DisplayUtils.getScreenWidth(context) * 5 / 6.0f);
            if (index > 0 && index < adType.length()) {
                String suffix = adType.substring(index + 1);
                switch (suffix) {
                    case "3-2":
                        // The suffix is width:height, so a width of 300 dp gives a height of 200
                        // here; 2-3 gives 450 and 1-1 gives 300.
                        height = (int) (2 * width / 3.0f);
                        break;
                    case "2-3":
                        height = (int) (1.5f * width);
                        break;
                    case "1-1":
                        height = width;
                        break;
                    // An unknown ratio keeps the passed height, but the width is still recomputed
                    // and the suffix is still stripped.
                    default:
                        break;
                }
                adType = adType.substring(0, index);
            }
        }
        AdDisplayListener platform = platforms.get(adConfig.getPlatform());
        boolean isReady = platform != null && platform.isReady();
        if (!isReady) {
            return false;
        }
        // The bidding flag goes only to the two video loads; the timeout goes to banner and
        // native_banner, and the app id only to banner.
        switch (adType) {
            case "rewarded_video": {
                return platform.loadRewardVideo(planId, listener, adConfig.isBidding());
            }
            case "fullscreen_video": {
                return platform.loadFullScreenVideo(planId, listener, adConfig.isBidding());
            }
            case "splash": {
                return platform.loadSplash(planId, listener);
            }
            case "banner": {
                return platform.loadBanner(planId, adConfig.getTimeout(), adConfig.getAppId(), width, height, listener);
            }
            case "native_banner": {
                return platform.loadNativeBanner(planId, adConfig.getTimeout(), false, listener);
            }
            case "custom_native": {
                return platform.loadCustomNative(planId, width, height, listener);
            }
            case "nativevertical_video": {
                return platform.loadNativeVerticalVideo(planId, listener);
            }
            case "interstitial": {
                return platform.loadInterstitial(planId, width, height, listener);
            }
            case "h_interstitial": {
                return platform.loadHInterstitial(planId, width, height, listener);
            }
            case "interstitial_full": {
                return platform.loadInterstitialFull(planId, width, height, listener);
            }
            case "native": {
                return platform.loadNative(planId, width, height, listener);
            }
            case "custom_splash": {
                return platform.loadCustomSplash(planId, listener);
            }
            case "draw_ad": {
                return platform.loadDrawAd(planId, width, height, listener);
            }
            default:
                return false;
        }
    }

    /**
     * Persists the last shown column per plan row under planKey_row_adv_show_pos, for example
     * p1_2_adv_show_pos for plan p1 row 2; nextAdFor reads it back to rotate columns.
     */
    public final void saveShowPosition(IAdPlan plan, int col, int row) {
        String key = plan.getPlanKey() + "_" + row + "_adv_show_pos";
        SharedPrefs.putInt(key, col);
    }

    public final int getShowPosition(IAdPlan plan, int row) {
        String key = plan.getPlanKey() + "_" + row + "_adv_show_pos";
        // -1 means nothing has been shown yet for that row; with loop show on, it makes the next
        // start column 0.
        return SharedPrefs.getInt(key, -1);
    }

    /**
     * Launches TransparentActivity only when the runtime has no current activity, and at most once
     * per 10 s. For example, calls at t, t+4 s and t+11 s launch at t and at t+11 s.
     */
    public final void ensureTransparentActivity() {
        if (AppRuntime.currentActivity == null) {
            long now = System.currentTimeMillis();
            if (now - lastTransparentTime > 10000L) {
                TransparentActivity.launch(AppRuntime.getApplication());
                lastTransparentTime = now;
            }
        }
    }

    /**
     * Picks the next ready cached ad for a key and hands it out. Rejections are reported in a
     * fixed order, a null scene skips the scene check, and the impression limit is checked last,
     * so a rejected key keeps its cached ad.
     */
    public final AdBean pollAd(String adKey, String scene) {
        if (!adEnabled) {
            ShowReporter.reportShow(adKey, false, "adEnable is false");
            return null;
        }
        if (TextUtils.isEmpty(adKey)) {
            ShowReporter.reportShow(adKey, false, "key is null");
            return null;
        }
        IMediationConfig config = getConfig(adKey);
        if (config == null) {
            ShowReporter.reportShow(adKey, false, "config of key:" + adKey + " is null");
            return null;
        }
        if (!TextUtils.isEmpty(scene)) {
            boolean allowed = config.isSupportShowScene(scene);
            if (!allowed) {
                ShowReporter.reportShow(adKey, false, "dont support scene:" + scene);
                return null;
            }
        }
        // nextAdFor also evicts the not-ready cells it passes and records the chosen column.
        UnModifyConfigPoint point = nextAdFor(adKey);
        if (point == null) {
            ShowReporter.reportShow(adKey, false, "no cache");
            return null;
        }
        AdBean bean = cachedAds.get(point);
        if (bean == null || bean.mIAdItem == null) {
            ShowReporter.reportShow(adKey, false, "ad item is null");
            return null;
        }
        String platform = bean.mIAdItem.getPlatform();
        if (TextUtils.isEmpty(platform)) {
            ShowReporter.reportShow(adKey, false, "platform is null");
            return null;
        }
        AdDisplayListener listener = platforms.get(platform);
        if (listener == null) {
            ShowReporter.reportShow(adKey, false, "not support this platform :" + platform);
            return null;
        }
        if (!config.canShowAd()) {
            ShowReporter.reportShow(adKey, false, "impression limit");
            return null;
        }
        // Removed before returning, so the same bean cannot be polled twice.
        removeCachedAd(point);
        // Kept until the key is released (releaseAd), which hands it to its platform to destroy.
        readyAds.computeIfAbsent(point.getAdPlan(), p -> new ArrayList<>()).add(bean);
        // The bean is stamped with the polling key, which may differ from the key that loaded it
        // when keys share a plan. showAdActivity and showAdInView report under this key, and the
        // loader's info is pointed at this key's config.
        bean.mAdKey = adKey;
        ((BaseAdLoader) bean.mIAdPlatformMgrListener).adInfo.mediationConfig = config;
        return bean;
    }

    public void removeAdAt(@NonNull AdPlanItem point) {
        cachedAds.remove(point);
    }

    /**
     * Null-tolerant variant of removeAdAt that also returns the removed bean.
     */
    public final AdBean removeCachedAd(AdPlanItem point) {
        if (point == null) {
            return null;
        }
        return cachedAds.remove(point);
    }

    /**
     * Strips a ratio suffix the same way requestPlatformAd does, so banner_3-2 becomes banner;
     * types without a dash are returned unchanged.
     */
    public final String getBaseAdType(String adType) {
        String baseType = adType;
        if (!TextUtils.isEmpty(adType) && adType.contains("-")) {
            int index = adType.lastIndexOf("_");
            baseType = adType.substring(0, index);
        }
        return baseType;
    }

    /**
     * Shows a polled bean full screen. The base type, with any ratio suffix removed, selects an op
     * code, and the code picks either a hosting activity or the adapter's own show call. Types
     * with no entry, such as banner, leave the code at -1 and report failure. Any exception is
     * caught and its message is reported with the result.
     */
    public boolean showAdActivity(Activity activity, AdBean bean) {
        if (bean == null) {
            return false;
        }
        String key = bean.mAdKey;
        AdConfig item = bean.mIAdItem;
        String unit = item.getPlatform();
        AdDisplayListener listener = platforms.get(unit);
        if (listener == null) {
            return false;
        }
        String type = item.getAdType();
        String baseType = getBaseAdType(type);
        boolean success = false;
        int opCode = -1;
        String errMsg = "";
        try {
            switch (baseType) {
                case "splash": {
                    opCode = 0;
                    break;
                }
                case "rewarded_video": {
                    opCode = 1;
                    break;
                }
                case "fullscreen_video": {
                    opCode = 2;
                    break;
                }
                case "interstitial": {
                    opCode = 3;
                    break;
                }
                case "h_interstitial": {
                    opCode = 4;
                    break;
                }
                case "interstitial_full": {
                    opCode = 5;
                    break;
                }
                case "native": {
                    opCode = 6;
                    break;
                }
                case "custom_native": {
                    opCode = 7;
                    break;
                }
                case "nativevertical_video": {
                    opCode = 8;
                    break;
                }
            }
            // Splash, interstitial and the two native types go through hosting activities; the
            // rest go straight to the adapter.
            switch (opCode) {
                case 0: {
                    success = CMSplashAdActivity.start(activity, bean, listener);
                    break;
                }
                case 1: {
                    success = listener.showRewardVideo(bean, activity, item.isBidding());
                    break;
                }
                case 2: {
                    success = listener.showFullScreenVideo(bean, activity, item.isBidding());
                    break;
                }
                case 3: {
                    success = InterstitialTransparentAdActivity.start(activity, bean);
                    break;
                }
                case 4: {
                    success = listener.showHInterstitial(bean, activity);
                    break;
                }
                case 5: {
                    success = listener.showInterstitialFull(bean, activity);
                    break;
                }
                case 6:
                case 7: {
                    success = PageViewAdActivity.start(activity, bean);
                    break;
                }
                case 8: {
                    success = listener.showNativeVerticalVideo(bean, activity);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errMsg = e.getMessage();
        }
        ShowReporter.reportShowDetailed(bean.mAdKey, success, "detail result", unit, type, errMsg);
        return success;
    }

    /**
     * Polls with a null scene, so show-scene limits do not apply to view placements.
     */
    public boolean showAdInGroup(String adKey, ViewGroup container, Bundle extra) {
        if (container == null) {
            ShowReporter.reportShow(adKey, false, "container is null");
            return false;
        }
        if (shumengAd && !ShumengController.isEnabled()) {
            ShowReporter.reportShow(adKey, false, "shumeng disable");
            return false;
        }
        AdBean bean = pollAd(adKey, null);
        return showAdInView(bean, container, extra);
    }

    /**
     * Same two-step dispatch as showAdActivity, but for in-view types and matched on the full ad
     * type rather than the base type. The extra bundle reaches only custom_native and
     * native_banner.
     */
    public boolean showAdInView(AdBean adBean, ViewGroup parent, Bundle extra) {
        if (adBean == null) {
            return false;
        }
        AdConfig item = adBean.mIAdItem;
        String unit = item.getPlatform();
        AdDisplayListener listener = platforms.get(unit);
        if (listener == null) {
            return false;
        }
        String type = item.getAdType();
        boolean success = false;
        int opCode = -1;
        String errMsg = "";
        try {
            switch (type) {
                case "splash": {
                    opCode = 0;
                    break;
                }
                case "banner": {
                    opCode = 1;
                    break;
                }
                case "native": {
                    opCode = 2;
                    break;
                }
                case "nativevertical_video": {
                    opCode = 3;
                    break;
                }
                case "interstitial": {
                    opCode = 4;
                    break;
                }
                case "custom_splash": {
                    opCode = 5;
                    break;
                }
                case "custom_native": {
                    opCode = 6;
                    break;
                }
                case "native_banner": {
                    opCode = 7;
                    break;
                }
                case "draw_ad": {
                    opCode = 8;
                    break;
                }
            }
            switch (opCode) {
                case 0: {
                    success = listener.showSplashView(adBean, parent);
                    break;
                }
                case 1: {
                    success = listener.showBannerView(adBean, parent);
                    break;
                }
                case 2: {
                    success = listener.showNativeView(adBean, parent);
                    break;
                }
                case 3: {
                    success = listener.showNativeVerticalVideoView(adBean, parent);
                    break;
                }
                case 4: {
                    success = listener.showInterstitialView(adBean, parent);
                    break;
                }
                case 5: {
                    success = listener.showCustomSplashView(adBean, parent);
                    break;
                }
                case 6: {
                    success = listener.showCustomNativeView(adBean, parent, extra);
                    break;
                }
                case 7: {
                    success = listener.showNativeBannerView(adBean, parent, extra);
                    break;
                }
                case 8: {
                    success = listener.showDrawAdView(adBean, parent);
                    break;
                }
            }
        } catch (Exception e) {
            // Unlike showAdActivity, no stack trace is printed; only the message is reported.
            errMsg = e.getMessage();
        }
        ShowReporter.reportShowDetailed(adBean.mAdKey, success, "detail result", unit, type, errMsg);
        return success;
    }

    /**
     * Takes the rows in order. For each row it resumes after the last shown column when loop show
     * is on, then scans the row from column 0. The first ready cell is saved as the row's show
     * position and returned, and cells found not ready are evicted.
     */
    public final UnModifyConfigPoint nextAdFor(String adKey) {
        IAdPlan plan = findPlan(adKey);
        IMediationConfig config = getConfig(adKey);
        if (plan != null && config != null) {
            MutableConfigPoint point = new MutableConfigPoint(plan, 0, 0);
            int rows = plan.getYSize();
            for (int row = 0; row < rows; row++) {
                int cols = plan.getXSize(row);
                int startPos = getShowPosition(plan, row);
                // Example: a row with 4 columns, saved position 1, loop show on: columns 2 and 3
                // are tried, then 0 through 3. With loop show off, or no saved position (-1), this
                // gives 0, so only the full scan runs.
                int nextPos = config.isLoopShow() ? startPos + 1 : 0;
                // A position past the row end restarts at 0. A position equal to the column count
                // makes the resume loop empty and falls through to the full scan.
                if (nextPos > cols) {
                    nextPos = 0;
                }
                if (nextPos > 0) {
                    for (int col = nextPos; col < cols; col++) {
                        point.setPoint(col, row);
                        boolean ready = isAdReady(point);
                        if (ready) {
                            saveShowPosition(plan, col, row);
                            return new UnModifyConfigPoint(plan, col, row);
                        }
                        removeAdAt(point);
                    }
                }
                for (int col = 0; col < cols; col++) {
                    point.setPoint(col, row);
                    boolean ready = isAdReady(point);
                    if (ready) {
                        saveShowPosition(plan, col, row);
                        return new UnModifyConfigPoint(plan, col, row);
                    }
                    removeAdAt(point);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Chooses the waterfall's starting row. It starts at row 0 without requestTier, without a
     * stored last ad id under adKey_last_loaded, or without a plan. Otherwise it starts chanceTier
     * rows above the row holding that ad id.
     */
    public final MutableAdPoint createCursor(String adKey) {
        if (!requestTier) {
            return new MutableAdPoint(0, 0);
        }
        String key = adKey + "_last_loaded";
        String lastAdId = SharedPrefs.getString(key, "");
        if (TextUtils.isEmpty(lastAdId)) {
            return new MutableAdPoint(0, 0);
        }
        IAdPlan plan = findPlan(adKey);
        if (plan == null) {
            return new MutableAdPoint(0, 0);
        }
        int row = 0;
        MutableAdPoint point = new MutableAdPoint();
        int rows = plan.getYSize();
        for (int currentRow = 0; currentRow < rows; currentRow++) {
            int cols = plan.getXSize(currentRow);
            for (int col = 0; col < cols; col++) {
                point.setPoint(col, currentRow);
                AdConfig item = plan.getAdItem(point);
                String planId = item == null ? null : item.getAdId();
                if (TextUtils.equals(planId, lastAdId)) {
                    // Example: a match in row 3 with chanceTier 1 gives row 2; a match in row 0
                    // gives -1, which is clamped to 0 below. No match leaves row 0.
                    row = currentRow - chanceTier;
                    break;
                }
            }
        }
        row = row < 0 ? 0 : row;
        // The upper clamp matters when chanceTier is negative, for example a match in the last row
        // with chanceTier -1.
        if (row > plan.getYSize() - 1) {
            row = plan.getYSize() - 1;
        }
        // The column always starts at 0; only the row is carried over.
        return new MutableAdPoint(0, row);
    }

    /**
     * Uses the full screen width in dp, height 0 and no tag; loadAdForScene then applies its
     * checks.
     */
    @Override
    public boolean requestAd(String adKey, String strScene) {
        Context context = AppRuntime.getApplication();
        int width = DisplayUtils.px2dp(context, DisplayUtils.getScreenWidth(context));
        return loadAdForScene(adKey, strScene, width, 0, null);
    }

    @Override
    public boolean showInView(String adName, ViewGroup container) {
        return showAdInGroup(adName, container, null);
    }

    @Override
    public boolean loadAd(String adName, String strScene, int width, int height) {
        return loadAdForScene(adName, strScene, width, height, null);
    }

    /**
     * Unlike showAdInGroup, a scene is required here and is passed to pollAd, so show-scene limits
     * apply.
     */
    @Override
    public boolean showAdInActivity(Activity activity, String adName, String strScene) {
        if (TextUtils.isEmpty(strScene)) {
            ShowReporter.reportShow(adName, false, "strScene is null");
            return false;
        }
        if (shumengAd && !ShumengController.isEnabled()) {
            ShowReporter.reportShow(adName, false, "shumeng disable");
            return false;
        }
        AdBean bean = pollAd(adName, strScene);
        return showAdActivity(activity, bean);
    }

    @Override
    public void handleConfig(JSONObject configs) {
        List<String> channels = new ArrayList<>();
        JsonUtils.parseList(configs, "no_ad_channel_list", channels, String.class, null, null);
        String channelId = ServerConfig.channelId;
        // Ads are off only when the current channel id is listed in no_ad_channel_list; a null channel
        // id keeps them on. Defaults: request_tier false, chance_tier 1, shumeng_ad_rate 0,
        // shumeng_ad false.
        adEnabled = channelId == null || !channels.contains(channelId);
        requestTier = JsonUtils.optValue(configs, "request_tier", false);
        chanceTier = JsonUtils.optValue(configs, "chance_tier", 1);
        shumengAdRate = JsonUtils.optValue(configs, "shumeng_ad_rate", 0.0f);
        shumengAd = JsonUtils.optValue(configs, "shumeng_ad", false);
    }
}
