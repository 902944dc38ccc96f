/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeADUnifiedListener (the real SDK can't be had here): the
 * answer to a self-rendered ad load.
 */
package com.qq.e.ads.nativ;

import java.util.List;

import com.qq.e.comm.util.AdError;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
