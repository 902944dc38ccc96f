/*
 * Stand-in for the GroMore ad SDK's GMMediationAdSdk (the real SDK can't be had here): initialize loads the
 * mediation config later on the main thread, then tells the registered config callbacks; configLoadSuccess
 * reflects it.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new ArrayList<>();
    private static boolean configLoaded;

    private GMMediationAdSdk() {
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback != null) CALLBACKS.add(callback);
    }

    public static void initialize(Context context, GMAdConfig config) {
        StandIn.later(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> callbacks = new ArrayList<>(CALLBACKS);
            CALLBACKS.clear();
            for (GMSettingConfigCallback callback : callbacks) callback.configLoad();
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }
}
