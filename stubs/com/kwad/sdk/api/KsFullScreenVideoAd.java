/*
 * Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (the real SDK can't be had here): a loaded
 * full-screen video ad shown as the plain stand-in ad screen. Opening it starts the "video", a tap is a
 * click, and closing it ends the video and dismisses the page.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandIn;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private final String slotId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.fullScreen(activity, "Kuaishou", slotId, StandIn.toListener(() -> listener,
                FullScreenVideoAdInteractionListener::onVideoPlayStart,
                FullScreenVideoAdInteractionListener::onAdClicked, l -> {
                    l.onVideoPlayEnd();
                    l.onPageDismiss();
                }));
    }
}
