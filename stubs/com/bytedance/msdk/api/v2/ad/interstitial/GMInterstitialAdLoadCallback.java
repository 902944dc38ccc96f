/*
 * Stand-in for the GroMore ad SDK's GMInterstitialAdLoadCallback (the real SDK can't be had here): the answer to
 * an interstitial load.
 */
package com.bytedance.msdk.api.v2.ad.interstitial;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialAdLoadCallback {
    void onInterstitialLoadFail(AdError error);

    void onInterstitialLoad();
}
