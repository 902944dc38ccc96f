/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeADEventListener (the real SDK can't be had here): what a
 * bound self-rendered ad reports.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    /** The ad's app download state changed. */
    void onADStatusChanged();
}
