/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk (the real SDK can't be had here): init answers success later on
 * the main thread through the callback, and isInitSuccess reflects it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIn;

public final class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        // Ignores the context and config and never calls fail, while the real SDK can report an
        // init failure.
        StandIn.later(() -> {
            initSuccess = true;
            if (callback != null) callback.success();
        });
    }
}
