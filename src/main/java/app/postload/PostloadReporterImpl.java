/*
 * Sends device and config fields, plus pairs supplied by the caller, to the post-load callback URL
 * and logs each request and reply to Analytics. report builds the base parameters with status 0,
 * adds the caller's entries and sends them with an empty type. sendRequest puts the whole JSON
 * into a "data" header, requests the URL asynchronously and parses the reply. When the reply's
 * code is 1 and the type is "splash", it replaces the Ticker kept in timer with a new one whose
 * ticks request a fresh RemoteConfig.
 */
package app.postload;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import ad.base.Ticker;
import ad.base.TimeListener;
import sdk.app.AppHolder;
import sdk.core.CoreHolder;
import app.compat.Md5Util;
import app.compat.ServerConfig;
import app.config2.RemoteConfig;
import app.device.Analytics;
import app.device.DeviceInfo;
import app.device.HashUtils;
import app.device.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app数据上报
 */
public class PostloadReporterImpl implements PostloadReporter {

    public Context context;
    /**
     * Holds at most one Ticker, because a qualifying splash reply stops the previous one before
     * replacing it.
     */
    public Ticker timer;

    public PostloadReporterImpl() {
        context = AppHolder.getApplication();
    }

    @Override
    public void report(@NonNull Map<String, String> data) {
        JSONObject params = buildParams(0);

        // Entries are added on top of the base fields from buildParams, and a null key is skipped.
        for (String key : data.keySet()) {
            if (key == null) continue;

            JsonUtils.put(params, key, data.get(key));
        }

        sendRequest(params, ServerConfig.getCallbackIpuUrl(), "");
    }

    /**
     * Builds the common fields: the hashed IMEI and the OAID only when each is non-empty, then the
     * Android id, the given status, the current time in milliseconds, a resolved device id, and
     * the log and crash URLs from ServerConfig. Every key name comes from HashUtils.key.
     */
    public final JSONObject buildParams(int status) {
        JSONObject params = new JSONObject();

        String imei = DeviceInfo.getImei(context);

        if (!TextUtils.isEmpty(imei)) {
            // The IMEI is added as its MD5 digest rather than as the raw value.
            JsonUtils.put(params, HashUtils.key(""), Md5Util.md5(imei));
        }

        String oaid = DeviceInfo.getLibOaid();
        if (!TextUtils.isEmpty(oaid)) {
            JsonUtils.put(params, HashUtils.key(""), oaid);
        }

        JsonUtils.put(params, HashUtils.key(""), DeviceInfo.getAndroidId(context));
        JsonUtils.put(params, HashUtils.key(""), status);
      JsonUtils.put(params, HashUtils.key(""), System.currentTimeMillis());
        JsonUtils.put(params, HashUtils.key(""), DeviceInfo.resolveDeviceId(context));

        JsonUtils.put(params, HashUtils.key(""), ServerConfig.config.getLogUrl());
        JsonUtils.put(params, HashUtils.key(""), ServerConfig.config.getCrashUrl());

        return params;
    }


    /**
     * type is both the suffix of the Analytics event category and the selector for the splash
     * handling; report passes an empty type, so its replies never start the timer.
     */
    public final void sendRequest(JSONObject params, String url, String type) {
        Map<String, String> headers = new HashMap<>();
        // The parameters travel to the server in a "data" request header.
        headers.put("data", params.toString());

        RequestClient requestClient = CoreHolder.getInstance().createInstance(RequestClient.class);

        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "data", params.toString());
        JsonUtils.put(jsonObject, "type", type);
        JsonUtils.put(jsonObject, "url", url);
        Analytics.logEvent("postload_" + type, "request", jsonObject);
        requestClient.requestAsync(url, headers, null, null, new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object param, HttpResponse response) {
                // A null response is dropped without any analytics event.
                if (response == null) {
                    return;
                }

                // A reply without a byte buffer is logged as a failure, using its text.
                if (response.getBuffer() == null) {
                    JSONObject oj = new JSONObject();
                    JsonUtils.put(oj, "result", response.getText());
                    Analytics.logEvent("postload_" + type, "fail", oj);
                    return;
                }

                try {
                    // A reply that is not JSON, or has no integer code, throws JSONException and
                    // is only printed. The success event is logged before code is read, so such a
                    // reply still counts as a success.
                    JSONObject jsonObject = new JSONObject(new String(response.getBuffer()));
                    JSONObject oj = new JSONObject();
                    JsonUtils.put(oj, "result", jsonObject.toString());
                    Analytics.logEvent("postload_" + type, "success", oj);
                    int code = jsonObject.getInt("code");
                    if (code == 1 && TextUtils.equals(type, "splash")) {
                        if (timer != null) {
                            timer.stop();
                        }
                        timer = CoreHolder.getInstance().createInstance(Ticker.class);
                        // Starts the Ticker with 180000 ms (3 minutes) as its first argument and 0
                        // as its second; each tick forces an asynchronous RemoteConfig refresh.
                        timer.start(180000L, 0L, new TimeListener() {
                            @Override
                            public void onTick(long l) {
                                RemoteConfig config = AppHolder.getContainer().createInstance(RemoteConfig.class);
                                config.requestConfigAsync(true);
                            }}
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
