/*
 * Stand-in for the Kuaishou ad SDK's KsInterstitialAd (the real SDK can't be had here): a loaded
 * interstitial ad shown as the plain stand-in ad screen. It reports a show when it opens, a click when it
 * is tapped, and its close and page dismissal when it is closed.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandIn;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final String slotId;
    private AdInteractionListener listener;

    KsInterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.fullScreen(activity, "Kuaishou", slotId, StandIn.toListener(() -> listener,
                AdInteractionListener::onAdShow, AdInteractionListener::onAdClicked, l -> {
                    l.onAdClosed();
                    l.onPageDismiss();
                }));
    }
}
