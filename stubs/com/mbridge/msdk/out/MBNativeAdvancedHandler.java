/*
 * Stand-in for the Mintegral ad SDK's MBNativeAdvancedHandler (the real SDK can't be had here): load() answers
 * later on the main thread (onLoadSuccessed; an unknown unit or placement id gives onLoadFailed). getAdViewGroup()
 * is the loaded ad at the size set, a plain ad view naming the unit with a close mark: onLogImpression when it is
 * shown, onClick when tapped, onClose when closed (the ad then leaves the screen).
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBStandIn;

import standin.StandIn;

public class MBNativeAdvancedHandler {
    private final Activity activity;
    private final String unitId;
    private final String placementId;
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean loaded;
    private boolean shown;
    private boolean released;
    private FrameLayout view;

    public MBNativeAdvancedHandler(Activity activity, String unitId, String placementId) {
        this.activity = activity;
        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The stand-in's ad has nothing to pause or resume. */
    public void onResume() {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(() -> {
            if (released || listener == null) return;
            if (!MBStandIn.isKnown(unitId, placementId)) {
                listener.onLoadFailed(ids, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onLoadSuccessed(ids);
        });
    }

    public boolean isReady() {
        return loaded && !shown && !released;
    }

    /** The ad's view; null until an ad is loaded, or when there is no activity to build it in. */
    public ViewGroup getAdViewGroup() {
        if (view != null || !loaded || released) return view;
        Context context = activity != null ? activity : MBStandIn.dialogActivity();
        if (context == null) return null;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.addView(StandIn.adView(context, MBStandIn.NETWORK, unitId, new StandIn.Events() {
            @Override
            public void onShow() {
                shown = true;
                if (listener != null) listener.onLogImpression(ids);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onClick(ids);
            }

            @Override
            public void onClose() {
            }
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(v -> {
            removeView();
            if (listener != null) listener.onClose(ids);
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    public void release() {
        released = true;
        removeView();
        listener = null;
    }

    private void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
