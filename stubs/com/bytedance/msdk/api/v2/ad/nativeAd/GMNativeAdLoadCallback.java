/*
 * Stand-in for the GroMore ad SDK's GMNativeAdLoadCallback (the real SDK can't be had here): the answer to a
 * native ad load.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError error);
}
