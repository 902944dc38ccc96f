/*
 * Stand-in for the GroMore ad SDK's GMInterstitialFullAdLoadCallback (the real SDK can't be had here): the answer
 * to a full-screen interstitial load.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError error);

    void onInterstitialFullAdLoad();

    void onInterstitialFullCached();
}
