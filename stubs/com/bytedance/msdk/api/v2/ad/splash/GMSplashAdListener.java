/*
 * Stand-in for the GroMore ad SDK's GMSplashAdListener (the real SDK can't be had here): what a shown splash ad
 * reports.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdSkip();

    void onAdDismiss();
}
