/*
 * Stand-in for the GroMore ad SDK's GMUnifiedNativeAd (the real SDK can't be had here): loadAd answers later on
 * the main thread with as many native ads as the request asks for, of its style and size, or with the error
 * callback when the slot id is empty or unknown.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public final class GMUnifiedNativeAd {
    private final Context context;
    private final String slotId;

    public GMUnifiedNativeAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                callback.onAdLoadedFail(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new GMNativeAd(context, slotId, slot.getAdStyleType() == GMAdSlotNative.STYLE_EXPRESS,
                        slot.getWidth(), slot.getHeight()));
            }
            callback.onAdLoaded(ads);
        });
    }
}
