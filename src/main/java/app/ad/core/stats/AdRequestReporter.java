/*
 * Builds one analytics event per ad request, holding the slot key, scene, outcome and reason, and
 * sends it through Analytics.report.
 */
package app.ad.core.stats;

import org.json.JSONObject;

import app.device.Analytics;
import app.device.DeviceInfo;
import app.device.JsonUtils;
import sdk.ads.mediation.AppRuntime;

/**
 * Reports each ad request, started or refused with its reason; the request counterpart of
 * ad.stats.ShowReporter and logged the same way.
 */
public class AdRequestReporter {

    public static void reportRequest(String adKey, String scene, boolean started, String reason) {
        JSONObject ext = new JSONObject();
        JsonUtils.put(ext, "key", adKey);
        JsonUtils.put(ext, "scene", scene);
        JsonUtils.put(ext, "result", started);
        JsonUtils.put(ext, "reason", reason);
        // The qid is the device id, a dash and the current time in ms (e.g. "abc-1234"), so two
        // requests differ unless they fall in the same millisecond.
        String qid = DeviceInfo.resolveDeviceId(AppRuntime.getApplication()) + "-" + System.currentTimeMillis();
        JsonUtils.put(ext, "qid", qid);
        Analytics.report("should2", "request", ext);
    }
}
