/*
 * Sends the app's backend requests through the RequestClient built by CoreHolder, merging the
 * device parameters from CommonInfo into every call. withCommonParams builds the merged map, which
 * requestSync and requestAsync both send without headers. The class also holds one
 * MediationManager, created with the class, for the app's ad calls.
 */
package app.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import app.device.CommonInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sdk.ads.mediation.AppRuntime;
import sdk.core.CoreHolder;
import sdk.mediation.ad.core.api.intf.MediationManager;

/**
 * The app's requests to its backend over the core RequestClient, each carrying the common
 * parameters, and the ad facade for the app's own screens.
 */
public class NetworkRequests {

    public static final MediationManager mediationManager = new MediationManager();

    public static MediationManager getMediationManager() {
        return mediationManager;
    }

    /**
     * The device and app parameters every request carries.
     */
    public static JSONObject buildCommonParams() {
        // Built anew for each request from the application that AppRuntime holds.
        return CommonInfo.build(AppRuntime.getApplication());
    }

    public static HttpResponse requestSync(String url, Map<String, ?> params) {
        return client().request(url, null, withCommonParams(params));
    }

    /**
     * The callback gets the response, or one whose buffer is null when the request failed.
     */
    public static void requestAsync(String url, Map<String, ?> params, Function1<HttpResponse, Unit> callback) {
        // With a null callback the request is fire-and-forget.
        client().requestAsync(url, null, withCommonParams(params), null, new ResponseHandler() {
            @Override
            public void onResponse(String u, Map<String, String> headers, Object response, HttpResponse responseData) {
                if (callback != null) {
                    callback.invoke(responseData);
                }
            }
        });
    }

    public static Map<String, String> withCommonParams(Map<String, ?> params) {
        Map<String, String> all = new HashMap<>();
        JSONObject common = buildCommonParams();
        for (Iterator<String> keys = common.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every common value into text, so nested JSON is sent in its string
            // form.
            all.put(key, common.optString(key));
        }
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Caller parameters go in after the common ones, so on a clashing key the caller's
                // value wins, and String.valueOf turns a null value into the text "null". Example:
                // common {os: android} with params {os: 1} sends os=1.
                all.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return all;
    }

    public static RequestClient client() {
        return CoreHolder.getInstance().createInstance(RequestClient.class);
    }
}
