/*
 * Stand-in for the GroMore ad SDK's GMFullVideoAd (the real SDK can't be had here): loadAd answers later on the
 * main thread (failing for an empty or unknown slot id); showFullAd shows a full-screen screen naming the network
 * and slot, reporting show when it opens, click when the ad is tapped and the close when it is closed. An ad
 * shows once.
 */
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public final class GMFullVideoAd extends GMFullScreenStandIn<GMFullVideoAdListener> {
    public GMFullVideoAd(Activity activity, String slotId) {
        super(slotId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        loadLater(() -> callback.onFullVideoLoadFail(unknownSlot()), () -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public void showFullAd(Activity activity) {
        showOn(activity);
    }

    @Override
    protected void shown(GMFullVideoAdListener listener) {
        listener.onFullVideoAdShow();
    }

    @Override
    protected void clicked(GMFullVideoAdListener listener) {
        listener.onFullVideoAdClick();
    }

    @Override
    protected void closed(GMFullVideoAdListener listener) {
        listener.onFullVideoAdClosed();
    }
}
