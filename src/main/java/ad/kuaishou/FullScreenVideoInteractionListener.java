/*
 * Maps a full-screen video ad's callbacks onto the AdEventListener kept by
 * FullScreenVideoLoadListener: playback start becomes an impression, a click becomes a click, and
 * page dismissal becomes a close. Playback errors and skips are not forwarded.
 */
package ad.kuaishou;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenVideoInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Its listener may be null, so each handler checks it before forwarding.
     */
    public final FullScreenVideoLoadListener loadListener;

    public FullScreenVideoInteractionListener(FullScreenVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClose();
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {

    }

    @Override
    public void onVideoPlayEnd() {
        // The end of playback is reported as onAdComplete.
        if (loadListener.listener != null) {
            loadListener.listener.onAdComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onSkippedVideo() {

    }
}
