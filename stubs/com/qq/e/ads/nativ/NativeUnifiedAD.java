/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedAD (the real SDK can't be had here): loads
 * self-rendered ads for one placement. loadData answers later on the main thread with that many ad data
 * objects, or with onNoAD for an unknown placement.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(posId)) {
                listener.onNoAD(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeUnifiedADData(posId));
            listener.onADLoaded(ads);
        });
    }
}
