/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTFullScreenVideoAd (the real SDK can't be had here): shown as a
 * full-screen screen naming the network and slot. Show is reported when it opens, a bar click when the ad is
 * tapped, and the close when it is closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String slotId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        StandIn.fullScreen(activity, "Pangle", slotId, StandIn.toListener(() -> listener,
                FullScreenVideoAdInteractionListener::onAdShow, FullScreenVideoAdInteractionListener::onAdVideoBarClick,
                FullScreenVideoAdInteractionListener::onAdClose));
    }
}
