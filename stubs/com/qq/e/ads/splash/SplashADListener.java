/*
 * Stand-in for the GDT (Tencent) ad SDK's SplashADListener (the real SDK can't be had here): what a splash
 * ad reports, from its load to its dismissal.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    /** Loaded; the ad can be shown until {@code expireTime} ({@code SystemClock.elapsedRealtime()} time). */
    void onADLoaded(long expireTime);

    void onNoAD(AdError error);

    void onADPresent();

    void onADTick(long millisUntilFinished);
}
