/*
 * Forwards a draw ad's click and show events to the AdEventListener held by the DrawAdLoadListener
 * that attached it. The five video playback callbacks send nothing.
 */
package ad.kuaishou;

import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {

    /**
     * Source of the AdEventListener that each event is sent to; if that listener is null, every
     * forwarded event does nothing.
     */
    public final DrawAdLoadListener loadListener;

    public DrawAdInteractionListener(DrawAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayPause() {

    }

    @Override
    public void onVideoPlayResume() {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError() {

    }
}
