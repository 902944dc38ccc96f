/*
 * Stand-in for the GDT (Tencent) ad SDK's UnifiedInterstitialADListener (the real SDK can't be had here):
 * what an interstitial ad reports, from its load to its close.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onRenderSuccess();

    void onRenderFail();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADLeftApplication();

    void onADClicked();

    void onADClosed();
}
