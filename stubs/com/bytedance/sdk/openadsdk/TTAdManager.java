/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTAdManager (the real SDK can't be had here): hands out the loader.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
