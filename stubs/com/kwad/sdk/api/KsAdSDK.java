/*
 * Stand-in for the Kuaishou ad SDK's entry point KsAdSDK (the real SDK can't be had here): init answers
 * success for an app id, and getLoadManager hands out the one load manager.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Starts the SDK; true when it is started, which needs an app id. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        return context != null && sdkConfig != null && !TextUtils.isEmpty(sdkConfig.appId);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
