/*
 * Stand-in for the GroMore ad SDK's GMFullVideoAd (the real SDK can't be had here): loadAd answers later on the
 * main thread (failing for an empty or unknown slot id); showFullAd shows a full-screen screen naming the network
 * and slot, reporting show when it opens, click when the ad is tapped and the close when it is closed. An ad
 * shows once.
 */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import standin.StandIn;

public final class GMFullVideoAd {
    private final String slotId;
    private GMFullVideoAdListener listener;
    private boolean loaded;
    private boolean shown;
    private Dialog screen;

    public GMFullVideoAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                callback.onFullVideoLoadFail(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    public void showFullAd(Activity activity) {
        if (!isReady()) return;
        shown = true;
        screen = StandIn.fullScreen(activity, "GroMore", slotId, new StandIn.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onFullVideoAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onFullVideoAdClick();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onFullVideoAdClosed();
            }
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (screen != null) screen.dismiss();
    }
}
