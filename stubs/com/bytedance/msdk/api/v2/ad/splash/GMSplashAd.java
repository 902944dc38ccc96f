/*
 * Stand-in for the GroMore ad SDK's GMSplashAd (the real SDK can't be had here): loadAd answers later on the main
 * thread (failing for an empty or unknown slot id); showAd puts a plain ad view naming the network and slot, with
 * a "Skip" button, into the container. Show is reported when it is attached, click when it is tapped, and skip
 * when "Skip" is tapped.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import standin.StandIn;

public final class GMSplashAd {
    private final String slotId;
    private GMSplashAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean skipped;
    private View splashView;

    public GMSplashAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot's timeout is never applied, so onAdLoadTimeout is never called, unlike the SDK,
     * which calls it when a load runs past the timeout set on the slot.
     */
    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                callback.onSplashAdLoadFail(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            callback.onSplashAdLoadSuccess();
        });
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) return;
        Context context = container.getContext();
        View ad = StandIn.adView(context, "GroMore", slotId, new StandIn.Events() {
            @Override
            public void onShow() {
                shown = true;
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onClose() {
            }
        });
        FrameLayout box = new FrameLayout(context);
        box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ad has no countdown and nothing here ever calls onAdDismiss, unlike the SDK, which
        // reports dismiss when the splash closes.
        StandIn.addButton(box, "Skip", v -> {
            if (skipped) return;
            skipped = true;
            if (listener != null) listener.onAdSkip();
        });
        splashView = box;
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (splashView != null && splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
