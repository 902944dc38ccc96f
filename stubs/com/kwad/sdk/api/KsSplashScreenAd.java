/*
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (the real SDK can't be had here): a loaded splash ad
 * whose view is the plain stand-in ad view with a "Skip" button. It reports its start when shown, a click
 * when tapped, a skip when "Skip" is tapped, and its end when its time is up or the view goes away.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

public class KsSplashScreenAd {
    /** How long a shown splash stays before it ends by itself. */
    private static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    private final String slotId;

    KsSplashScreenAd(String slotId) {
        this.slotId = slotId;
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return new SplashView(context, slotId, listener);
    }

    private static final class SplashView extends FrameLayout {
        private final SplashScreenAdInteractionListener listener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable timeUp = () -> end(false);
        private boolean shown;
        private boolean ended;

        SplashView(Context context, String slotId, SplashScreenAdInteractionListener listener) {
            super(context);
            this.listener = listener;
            addView(StandIn.adView(context, "Kuaishou", slotId, new StandIn.Events() {
                @Override
                public void onShow() {
                    shown = true;
                    if (listener != null) listener.onAdShowStart();
                    main.postDelayed(timeUp, SHOW_MILLIS);
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onAdClicked();
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            StandIn.addButton(this, "Skip", v -> end(true));
        }

        /** Ends a shown splash once: skipped, or at its end (time up or the view gone). */
        private void end(boolean skipped) {
            if (!shown || ended) return;
            ended = true;
            main.removeCallbacks(timeUp);
            if (listener == null) return;
            if (skipped) {
                listener.onSkippedAd();
            } else {
                listener.onAdShowEnd();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            end(false);
        }
    }
}
