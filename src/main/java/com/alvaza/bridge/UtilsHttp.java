/*
 * HTTP helpers that expand relative paths with UrlKt, send the params through NetworkRequests and
 * decode the response body with the platform's default charset.
 */
package com.alvaza.bridge;

import cm.logic.utils.ShuMengInit;

import ad.base.HttpResponse;

import app.url.UrlKt;
import app.network.NetworkRequests;

import java.util.Map;

public class UtilsHttp {

    /**
     * 网络相关
     */
    public static String  getBasePara(){
        return NetworkRequests.buildCommonParams().toString();
    }

    public static String post(String url, Map<String, String> params){
        if(!UrlKt.isFullUrl(url)) url = UrlKt.toFullUrl(url);
        HttpResponse response = NetworkRequests.requestSync(url, params);
        byte[] buffer = response.getBuffer();
        // A null buffer is treated as a network failure: a tip is shown and null is returned, so
        // callers must handle null.
        if (buffer == null) {
            NetworkAnomalyManager.INSTANCE.showTips();
            return null;
        }
        return new String(buffer);
    }

    public static void postAsync(String url, Map<String, String> params, IHttpListener listener){
        if(!UrlKt.isFullUrl(url)) url = UrlKt.toFullUrl(url);
        NetworkRequests.requestAsync(url, params, response->{
            byte[] buffer = response.getBuffer();
            if (buffer == null) {
                NetworkAnomalyManager.INSTANCE.showTips();
            }
            // On failure the listener is never called, so callers get no callback at all rather
            // than an error.
            if(listener != null && buffer != null) {
                listener.onResult(new String(buffer));
            }
            return null;
        });
    }

    public static String getShumengDataSync(String from) {
        return ShuMengInit.postDeviceQuery(from);
    }

}
