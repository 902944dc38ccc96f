/*
 * Stand-in for the GroMore ad SDK's GMInterstitialFullAd (the real SDK can't be had here): loadAd answers later on
 * the main thread (failing for an empty or unknown slot id); showAd shows a full-screen screen naming the network
 * and slot, reporting show when it opens, click when the ad is tapped and the close when it is closed. An ad
 * shows once.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public final class GMInterstitialFullAd extends GMFullScreenStandIn<GMInterstitialFullAdListener> {
    public GMInterstitialFullAd(Activity activity, String slotId) {
        super(slotId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        loadLater(() -> callback.onInterstitialFullLoadFail(unknownSlot()), () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void showAd(Activity activity) {
        showOn(activity);
    }

    @Override
    protected void shown(GMInterstitialFullAdListener listener) {
        listener.onInterstitialFullShow();
    }

    @Override
    protected void clicked(GMInterstitialFullAdListener listener) {
        listener.onInterstitialFullClick();
    }

    @Override
    protected void closed(GMInterstitialFullAdListener listener) {
        // Closing never reports onVideoComplete, unlike the SDK, which reports it when a video ad
        // plays through.
        listener.onInterstitialFullClosed();
    }
}
