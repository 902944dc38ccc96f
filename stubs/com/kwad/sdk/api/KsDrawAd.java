/*
 * Stand-in for the Kuaishou ad SDK's KsDrawAd (the real SDK can't be had here): a loaded draw (vertical
 * video) ad whose view is the plain stand-in ad view, sized as requested. It reports a show when the view
 * is shown and a click when it is tapped.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final KsScene scene;
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd(KsScene scene) {
        this.scene = scene;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** The ad's one view, made on first use. */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = StandIn.adView(context, "Kuaishou", scene.slotId(), StandIn.toListener(() -> listener,
                    l -> l.onAdShow(),
                    l -> l.onAdClicked(),
                    l -> { }));
            drawView.setLayoutParams(new ViewGroup.LayoutParams(
                    scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    scene.height > 0 ? scene.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return drawView;
    }
}
