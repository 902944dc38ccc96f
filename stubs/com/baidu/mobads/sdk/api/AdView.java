/*
 * Stand-in for the Baidu ad SDK's banner AdView (the real SDK can't be had here): a view that requests its banner
 * when it is made and answers later on the main thread; an unknown ad place fails. The banner is a plain ad view
 * naming the place, with a close mark: onAdShow when it is shown, onAdClick when tapped, onAdClose when closed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import standin.StandIn;

public class AdView extends FrameLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean destroyed;

    public AdView(Context context, AdSize size, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        StandIn.later(this::answer);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }

    private void answer() {
        if (destroyed || listener == null) return;
        if (!StandIn.isKnownSlot(adPlaceId)) {
            listener.onAdFailed(StandIn.ERROR_UNKNOWN_SLOT_MSG);
            return;
        }
        addView(StandIn.adView(getContext(), BdStandIn.NETWORK, adPlaceId, StandIn.toListener(() -> listener,
                l -> l.onAdShow(new JSONObject()),
                l -> l.onAdClick(new JSONObject()),
                l -> { })), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onAdClose(new JSONObject());
        });
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        listener.onAdReady(this);
    }
}
