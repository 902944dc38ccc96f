/*
 * Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk (the real SDK can't be had here): init starts the SDK
 * for an app id and answers success by returning; the stand-in's loads need nothing from it.
 */
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("GDTAdSdk.init needs a context and an app id");
        }
    }
}
