/*
 * Stand-in for the GDT (Tencent) ad SDK's UnifiedBannerView (the real SDK can't be had here): a banner
 * view for one placement. loadAD loads it later on the main thread (onNoAD for an unknown placement) and
 * fills it with the plain stand-in ad view and a close mark; it reports its exposure when shown, a click
 * when tapped, and its close when the close mark is tapped.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Seconds between creatives, 0 for none. The stand-in has one creative per placement, so there is
     * nothing to rotate and the banner keeps the one it has.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        StandIn.later(() -> {
            if (destroyed) return;
            if (!StandIn.isKnownSlot(posId)) {
                listener.onNoAD(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            removeAllViews();
            addView(StandIn.adView(getContext(), "GDT", posId, new StandIn.Events() {
                @Override
                public void onShow() {
                    listener.onADExposure();
                }

                @Override
                public void onClick() {
                    listener.onADClicked();
                }

                @Override
                public void onClose() {
                }
            }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(Color.DKGRAY);
            close.setPadding(16, 4, 16, 4);
            close.setOnClickListener(v -> listener.onADClosed());
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            loaded = true;
            listener.onADReceive();
        });
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Loaded and not destroyed. */
    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
