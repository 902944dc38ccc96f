/*
 * Reports each stage of an OAID lookup as analytics events in the "oaid" category. markStart
 * records a start timestamp in a shared static field, and reportSuccess and reportFailed subtract
 * it to give the elapsed milliseconds. For that reason markStart must run before those reports for
 * each lookup, or the elapsed time is measured from an earlier start, or from zero. reportLog and
 * reportError send free-form messages, and reportError flattens an exception and its cause chain
 * into one string through appendTrace.
 */
package analytics;

import app.device.Analytics;
import app.device.JsonUtils;

import org.json.JSONObject;

public class OaidLogger {


    /**
     * Static, so every caller shares it and a later markStart overwrites the start time of a
     * lookup still in progress.
     */
    public static long startTime;

    public static void markStart() {
        startTime = System.currentTimeMillis();
        Analytics.logEvent("oaid", "request_id", null);
    }

    public static void reportFailed(String reason) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "result", Boolean.FALSE);
        JsonUtils.put(jsonObject, "reason", reason);
        // Elapsed milliseconds since markStart; for example, a start of 1000 and a current time of
        // 1450 give 450.
        JsonUtils.put(jsonObject, "time", System.currentTimeMillis() - startTime);
        Analytics.logEvent("oaid", "request_complete", jsonObject);
    }

    public static void reportError(String msg, Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        appendTrace(sb, throwable);
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "msg", msg);
        JsonUtils.put(jsonObject, "err", sb.toString());
        Analytics.logEvent("oaid", "log", jsonObject);
    }

    /**
     * Appends the throwable's string and then each stack frame with no separators between them,
     * then recurses into the cause. A null buffer or throwable ends the walk without adding
     * anything.
     */
    public static void appendTrace(StringBuffer sb, Throwable throwable) {
        if (sb == null || throwable == null) return;
        sb.append(throwable.toString());
        StackTraceElement[] elements = throwable.getStackTrace();
        for (StackTraceElement element : elements) {
            sb.append(element.toString());
        }
        Throwable cause = throwable.getCause();
        if (cause == null) return;
        appendTrace(sb, cause);
    }

    public static void reportSuccess(String oaid) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "result", Boolean.TRUE);
        JsonUtils.put(jsonObject, "oaid", oaid);
        JsonUtils.put(jsonObject, "time", System.currentTimeMillis() - startTime);
        Analytics.logEvent("oaid", "request_complete", jsonObject);
    }

    public static void reportLog(String msg){
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "msg", msg);
        Analytics.logEvent("oaid", "log", object);

    }

    public static void reportConfigRequest() {
        Analytics.logEvent("oaid", "request_config", null);
    }
}
