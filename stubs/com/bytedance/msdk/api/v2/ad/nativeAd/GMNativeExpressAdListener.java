/*
 * Stand-in for the GroMore ad SDK's GMNativeExpressAdListener (the real SDK can't be had here): what a template
 * native ad reports, its render result included.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
