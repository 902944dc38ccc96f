/*
 * Stand-in for the GroMore ad SDK's GMInterstitialFullAd (the real SDK can't be had here): loadAd answers later on
 * the main thread (failing for an empty or unknown slot id); showAd shows a full-screen screen naming the network
 * and slot, reporting show when it opens, click when the ad is tapped and the close when it is closed. An ad
 * shows once.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import standin.StandIn;

public final class GMInterstitialFullAd {
    private final String slotId;
    private GMInterstitialFullAdListener listener;
    private boolean loaded;
    private boolean shown;
    private Dialog screen;

    public GMInterstitialFullAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                callback.onInterstitialFullLoadFail(new AdError(StandIn.ERROR_UNKNOWN_SLOT,
                        StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    public void showAd(Activity activity) {
        if (!isReady()) return;
        shown = true;
        screen = StandIn.fullScreen(activity, "GroMore", slotId, new StandIn.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onInterstitialFullShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onInterstitialFullClick();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onInterstitialFullClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (screen != null) screen.dismiss();
    }
}
