/*
 * Stand-in for the Kuaishou ad SDK's KsFeedAd (the real SDK can't be had here): a loaded feed ad whose view
 * is the plain stand-in ad view, as wide as requested, with a close mark. It reports a show when the view
 * is shown, a click when it is tapped, and a dislike when the close mark is tapped.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }

    private final KsScene scene;
    private AdInteractionListener listener;
    private View feedView;

    KsFeedAd(KsScene scene) {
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
    public View getFeedView(Context context) {
        if (feedView == null) {
            FrameLayout root = new FrameLayout(context);
            root.addView(StandIn.adView(context, "Kuaishou", scene.slotId(), StandIn.toListener(() -> listener,
                    l -> l.onAdShow(),
                    l -> l.onAdClicked(),
                    l -> { })), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView close = new TextView(context);
            close.setText("\u00d7");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(16, 4, 16, 4);
            close.setOnClickListener(v -> {
                if (listener != null) listener.onDislikeClicked();
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    scene.width > 0 ? scene.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            feedView = root;
        }
        return feedView;
    }
}
