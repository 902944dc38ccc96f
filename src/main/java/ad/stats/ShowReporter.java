/*
 * Reports whether an ad was shown, as the event show in category should2. Each report carries a
 * query id built from the device id and the current time.
 */
package ad.stats;

import app.device.Analytics;
import app.device.DeviceInfo;
import app.device.JsonUtils;

import sdk.ads.mediation.AppRuntime;

import org.json.JSONObject;

public class ShowReporter {

    public static void reportShow(String adKey, boolean show, String reason) {
        JSONObject ext = new JSONObject();
        JsonUtils.put(ext, "key", adKey);
        JsonUtils.put(ext, "result", show);
        JsonUtils.put(ext, "reason", reason);
        // qid joins the device id and epoch milliseconds with a hyphen, e.g. device abc at 1000 ms
        // gives abc-1000. Two reports made in the same millisecond share a qid.
        String qid = DeviceInfo.resolveDeviceId(AppRuntime.getApplication()) + "-" + System.currentTimeMillis();
        JsonUtils.put(ext, "qid", qid);
        Analytics.report("should2", "show", ext);
    }

    /**
     * Sends the same event as reportShow, with added platform, type and error fields.
     */
    public static void reportShowDetailed(String adKey, boolean show, String reason, String platform, String type, String error) {
        JSONObject ext = new JSONObject();
        JsonUtils.put(ext, "key", adKey);
        JsonUtils.put(ext, "result", show);
        JsonUtils.put(ext, "reason", reason);
        JsonUtils.put(ext, "platform", platform);
        JsonUtils.put(ext, "type", type);
        JsonUtils.put(ext, "error", error);
        String qid = DeviceInfo.resolveDeviceId(AppRuntime.getApplication()) + "-" + System.currentTimeMillis();
        JsonUtils.put(ext, "qid", qid);
        Analytics.report("should2", "show", ext);
    }

}
