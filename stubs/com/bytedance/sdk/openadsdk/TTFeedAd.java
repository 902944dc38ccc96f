/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTFeedAd (the real SDK can't be had here): a feed ad, a native ad as
 * TTNativeAd describes it.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, String slotId) {
        super(context, slotId);
    }
}
