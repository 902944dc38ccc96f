/*
 * Stand-in for the Pangle (CSJ) ad SDK's CSJSplashAd (the real SDK can't be had here): the splash view is a plain
 * ad view naming the network and slot, with a "Skip" button. Show is reported when the view is attached, click
 * when the ad is tapped, and close (type 1, skipped) when "Skip" is tapped.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

public final class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private static final int CLOSE_SKIPPED = 1;

    private final Context context;
    private final String slotId;
    private SplashAdListener listener;
    private View splashView;
    private boolean closed;

    CSJSplashAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            View ad = StandIn.adView(context, "Pangle", slotId, new StandIn.Events() {
                @Override
                public void onShow() {
                    // Reported on the next turn, so a listener set right after the view is handed on still hears it.
                    StandIn.later(() -> {
                        if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                    });
                }

                @Override
                public void onClick() {
                    if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
                }

                @Override
                public void onClose() {
                }
            });
            FrameLayout box = new FrameLayout(context);
            box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // A real splash ad counts down and closes by itself, but this stub has no countdown,
            // so only Skip ever closes it.
            StandIn.addButton(box, "Skip", v -> {
                if (closed) return;
                closed = true;
                if (listener != null) listener.onSplashAdClose(this, CLOSE_SKIPPED);
            });
            splashView = box;
        }
        return splashView;
    }
}
