/*
 * Stand-in for the GroMore ad SDK's GMNativeAdListener (the real SDK can't be had here): what a shown native ad
 * reports.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
