/*
 * Stand-in for the GDT (Tencent) ad SDK's UnifiedBannerADListener (the real SDK can't be had here): what a
 * banner reports, from its load to its close.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
