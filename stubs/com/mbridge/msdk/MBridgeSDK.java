/*
 * Stand-in for the Mintegral ad SDK's MBridgeSDK (the real SDK can't be had here): init answers later on the
 * main thread, success when the app id and key are given; updateDialogWeakActivity names the activity that
 * full-screen ads open over.
 */
package com.mbridge.msdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class MBridgeSDK {
    private static final String APP_ID = "app_id";
    private static final String APP_KEY = "app_key";

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> config = new HashMap<>();
        config.put(APP_ID, appId);
        config.put(APP_KEY, appKey);
        return config;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        StandIn.later(() -> {
            if (listener == null) return;
            if (config == null || TextUtils.isEmpty(config.get(APP_ID)) || TextUtils.isEmpty(config.get(APP_KEY))) {
                listener.onInitFail("app id or app key missing");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    public void updateDialogWeakActivity(WeakReference<Activity> activity) {
        MBStandIn.setDialogActivity(activity);
    }
}
