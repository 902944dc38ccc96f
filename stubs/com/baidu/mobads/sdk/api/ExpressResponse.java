/*
 * Stand-in for the Baidu ad SDK's ExpressResponse (the real SDK can't be had here): one template ad, as
 * BaiduNativeManager.loadExpressAd delivers it. render() builds its view later on the main thread, a plain ad view
 * naming the ad place with a dislike mark, and reports onAdRenderSuccess; onAdExposed fires when the view is shown,
 * onAdClick when tapped, onDislikeItemClick when the dislike mark is tapped.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.StandIn;

public class ExpressResponse {
    private final Context context;
    private final String adPlaceId;
    private ExpressDislikeListener dislikeListener;
    private ExpressInteractionListener interactionListener;
    private Activity activity;
    private View view;
    private boolean exposed;

    ExpressResponse(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /** True until the ad has been shown: an ad is shown once. */
    public boolean isAdAvailable() {
        return !exposed;
    }

    /** The activity the ad is shown in; the stand-in opens no page of its own, so it is only kept. */
    public void bindInteractionActivity(Activity activity) {
        this.activity = activity;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public String getECPMLevel() {
        return "";
    }

    public void render() {
        StandIn.later(() -> {
            if (view == null) view = buildView();
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(view, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        });
    }

    private View buildView() {
        FrameLayout root = new FrameLayout(context);
        root.addView(StandIn.adView(context, BdStandIn.NETWORK, adPlaceId, new StandIn.Events() {
            @Override
            public void onShow() {
                exposed = true;
                if (interactionListener != null) interactionListener.onAdExposed();
            }

            @Override
            public void onClick() {
                if (interactionListener != null) interactionListener.onAdClick();
            }

            @Override
            public void onClose() {
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView dislike = new TextView(context);
        dislike.setText("×");
        dislike.setTextColor(Color.WHITE);
        dislike.setBackgroundColor(Color.DKGRAY);
        dislike.setPadding(16, 4, 16, 4);
        dislike.setOnClickListener(v -> {
            if (dislikeListener != null) dislikeListener.onDislikeItemClick("not interested");
        });
        root.addView(dislike, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();

        void onDislikeWindowShow();
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
