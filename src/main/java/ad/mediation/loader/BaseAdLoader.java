/*
 * Base per-source loader: it receives one ad source's SDK callbacks, reports each as a named
 * event, and forwards complete, reward, click, close and impression to the manager's listeners
 * through postNotifyListener. onRequestStarted must come first, because it makes the request id
 * that later reports carry. The shared state is the MediationAdInfo, whose price fields the ecpm
 * callbacks fill for reportEvent to read. The other shared state is the manager's per-plan loading
 * count, which releaseLoadingCount lowers only once. Subclasses supply the load and failure
 * handling.
 */
package ad.mediation.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.core.mediation.in.IMediationConfig;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import app.device.DeviceInfo;
import app.device.HashUtils;
import app.device.JsonUtils;
import sdk.ads.mediation.AppRuntime;
import app.ad.api.AdConfig;
import ad.callback.AdEventListener;
import ad.stats.AdViewUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseAdLoader implements AdEventListener {
    /**
     * Set by the first releaseLoadingCount call, so later calls do not lower the plan's loading
     * count again.
     */
    public boolean countReleased = false;
    /**
     * Marks that this loader's result has been handled. Subclasses set it on the first data or
     * failure and treat later callbacks differently.
     */
    public boolean finished = false;
    /**
     * Copied from the AdConfig at construction; onAdImpression reports one extra impression event
     * when either flag applies.
     */
    public final boolean maskRate;
    public final long maskTime;
    public final AdMediationManager manager;
    /**
     * Null until onRequestStarted runs, so events reported earlier carry a null request_id.
     */
    public String requestId;
    public MediationAdInfo adInfo;
    /**
     * Bound to the main looper; subclasses use it to post or delay work onto the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BaseAdLoader(AdMediationManager manager, IMediationConfig adPlan, UnModifyConfigPoint point, AdConfig item, int width, int height, Object extra) {
        this.adInfo = new MediationAdInfo(adPlan, point, item, width, height, extra);
        this.manager = manager;
        this.maskRate = item.isMasked();
        this.maskTime = item.getMaskTime();
    }

    @Override
    public void onEcpmReceived(GMAdEcpmInfo data) {
        // A null info leaves earlier values in place. This callback and onPreEcpmReceived both set
        // preEcpm, and the later call wins.
        if (data != null) {
            adInfo.preEcpm = data.getPreEcpm();// price
            adInfo.adNetworkRitId = data.getAdNetworkRitId();
        }
    }

    @Override
    public void onRequestStarted() {
        // A fresh id for each request, made before the request event so that event already carries
        // it.
        requestId = generateRequestId();
        reportEvent("request", null);
    }

    @Override
    public void onAdComplete() {
        reportEvent("complete", null);
        manager.postNotifyListener(listener -> listener.onAdComplete(adInfo));
    }

    @Override
    public void onAdReward() {
        reportEvent("reward", null);
        manager.postNotifyListener(listener -> listener.onAdReward(adInfo));
    }

    @Override
    public void onPreEcpmReceived(String preEcpm) {
        adInfo.preEcpm = preEcpm;
    }

    @Override
    public void onAdClicked() {
        reportEvent("clicked", null);
        manager.postNotifyListener(listener -> {
            listener.onAdClicked(adInfo);
        });
    }

    @Override
    public void onAdClose() {
        reportEvent("close", null);
        manager.postNotifyListener(listener -> listener.onAdClosed(adInfo));
    }

    @Override
    public void onAdImpression() {
        // Records the impression on the plan config, when one is attached, before the event goes
        // out.
        if (adInfo.mediationConfig != null) {
            adInfo.mediationConfig.recordImpression();
        }
        reportEvent("impression", null);
        // maskRate takes precedence: when it is true only mask_rate_impression is added. With
        // maskRate false and maskTime 3000, mask_time_impression is added; with neither, only
        // impression is reported.
        if (maskRate) {
            reportEvent("mask_rate_impression", null);
        } else if (maskTime > 0) {
            reportEvent("mask_time_impression", null);
        }
        manager.postNotifyListener(listener -> listener.onAdImpression(adInfo));
    }

    /**
     * No-op here; DirectAdLoader and WaterfallAdLoader override both result callbacks.
     */
    @Override
    public void onAdFailed(int code, String msg) {
    }

    @Override
    public void onDataReceived(Object data) {
    }

    public String generateRequestId() {
        // Hashes the device id, the current time and this loader's string form, so two loaders
        // started in the same millisecond still differ while their string forms differ.
        String androidId = DeviceInfo.resolveDeviceId(AppRuntime.getApplication());
        long timestamp = System.currentTimeMillis();
        return HashUtils.hash(androidId + timestamp + this);
    }

    public boolean isPlanLoading() {
        // Asks the manager whether the ad key of this loader's current config is still loading.
        // Subclasses check it before and after releasing their own count.
        return manager.isAdLoading(adInfo.mediationConfig.getAdKey());
    }

    public void reportEvent(@NonNull String event, @Nullable Bundle args) {//report[三方广告事件]
        // LinkedHashMap hands the keys to mapToJson in insertion order: key, action, point, ad_id,
        // type, request_id.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("key", adInfo.getAdKey());
        map.put("action", event);
        // The point is written as text; for example, x 2 and y 1 give "(2,1)".
        map.put("point", "(" + adInfo.point.getX() + "," + adInfo.point.getY() + ")");
        map.put("ad_id", adInfo.getAdId());
        map.put("type", adInfo.getAdType());
        map.put("request_id", requestId);
        JSONObject json = AdViewUtil.mapToJson(map);
        JsonUtils.put(json, "plan_key", adInfo.mediationConfig.getPlanKey());
        if (args != null) {
            for (String key : args.keySet()) {
                // Every extra is stored as a string: concatenating with "" turns an int code 500
                // into "500" and a null value into "null".
                JsonUtils.put(json, key, args.get(key) + "");
            }
        }
        // The price is added only once one has arrived, because getPreEcpm returns empty before
        // that.
        if (!TextUtils.isEmpty(adInfo.getPreEcpm())) {
            JsonUtils.put(json, "ad_ecpm", adInfo.getPreEcpm());//预估价格
        }
        // The event is routed by the platform named in the source's AdConfig.
        AdViewUtil.reportAdEvent(adInfo.adSource.getPlatform(), json);
    }

    public void releaseLoadingCount() {
        // Only the first call lowers the count, by one. For example, a failure path plus a delayed
        // release on the same loader still change the count by -1 in total.
        if (!countReleased) {//防止加载次数累积
            manager.addLoadingCount(adInfo.point.getAdPlan(), -1);
        }
        countReleased = true;
    }
}
