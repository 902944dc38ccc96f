/*
 * Sends a retention value with device identifiers to the retention callback URL and records the
 * request and its outcome in Analytics. report builds the parameters and passes them to
 * sendRequest, which puts the JSON into a "data" header and sends it asynchronously. Each failed
 * outcome, from a null response to unparsable JSON, goes through reportFailure with the original
 * parameters attached. A reply that parses and has an integer code is logged as "result".
 */
package app.retention;

import android.content.Context;
import android.text.TextUtils;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;
import app.compat.Md5Util;
import app.compat.ServerConfig;
import app.device.Analytics;
import app.device.DeviceInfo;
import app.device.HashUtils;
import app.device.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保留上报
 */
public class RetentionReporterImpl implements RetentionReporter {

    public Context context;

    public RetentionReporterImpl() {
        context = AppHolder.getApplication();
    }

    @Override
    public void report(int retention) {
        JSONObject params = buildParams(retention);
        sendRequest(params);
    }

    public final JSONObject buildParams(int retention) {
        JSONObject params = new JSONObject();

        String imei = DeviceInfo.getImei(context);

        if (!TextUtils.isEmpty(imei)) {
            JsonUtils.put(params, HashUtils.key(""), Md5Util.md5(imei));
        }

        String oaid = DeviceInfo.getLibOaid();
        if (!TextUtils.isEmpty(oaid)) {
            JsonUtils.put(params, HashUtils.key(""), oaid);
        }

        //默认aid
        String aid = DeviceInfo.getAndroidId(context);
        // An empty Android id is replaced by the literal text "null", so this field is always
        // present.
        if (TextUtils.isEmpty(aid)) {
            aid = "null";
        }
        JsonUtils.put(params, HashUtils.key(""), aid);
        JsonUtils.put(params, HashUtils.key(""), retention);
        long time = System.currentTimeMillis();
        JsonUtils.put(params, HashUtils.key(""), time);

        JsonUtils.put(params, HashUtils.key(""), ServerConfig.config.getLogUrl());
        JsonUtils.put(params, HashUtils.key(""), ServerConfig.config.getCrashUrl());
        JsonUtils.put(params, HashUtils.key(""), 1);

        return params;
    }

    public final void sendRequest(JSONObject params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("data", params.toString());

        RequestClient requestClient = CoreHolder.getInstance().createInstance(RequestClient.class);

        String callbackRetentionUrl = ServerConfig.getCallbackRetentionUrl();
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "data", params.toString());
        JsonUtils.put(jsonObject, "url", callbackRetentionUrl);
        Analytics.logEvent("retention", "request", jsonObject);
        requestClient.requestAsync(callbackRetentionUrl, headers, null, null, new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object param, HttpResponse response) {
                // The failure reason is chosen in this order: no response, then the response text
                // if there is any, then "buffer is null".
                if (response == null) {
                    reportFailure("result is null", params);
                    return;
                }

                if (response.getBuffer() == null) {
                    String result = response.getText();
                    if (!TextUtils.isEmpty(result)) {
                        reportFailure(result, params);
                        return;
                    }
                    reportFailure("buffer is null", params);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(new String(response.getBuffer()));
                    // The code is read only so that a reply without an integer code throws
                    // JSONException and is reported as a failure; its value is not used.
                    jsonObject.getInt("code");
                    JSONObject oj = new JSONObject();
                    JsonUtils.put(oj, "result", jsonObject.toString());
                    Analytics.logEvent("retention", "result", oj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    reportFailure(e.getMessage(), params);
                }
            }
        });
    }

    /**
     * The parameters are attached as a string, so the failure event carries exactly what was sent.
     */
    public final void reportFailure(String message, JSONObject params) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "reason", message);
        JsonUtils.put(jsonObject, "data", params.toString());
        Analytics.logEvent("retention", "fail", jsonObject);
    }
}
