/*
 * Stand-in for the GroMore ad SDK's GMSplashAdLoadCallback (the real SDK can't be had here): the answer to a
 * splash load.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdLoadCallback {
    void onSplashAdLoadFail(AdError error);

    void onSplashAdLoadSuccess();

    void onAdLoadTimeout();
}
