/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTNativeExpressAd (the real SDK can't be had here): a template ad whose
 * view is a plain ad view naming the network and slot, with a "Close" button. render() answers render success
 * later with that view and the requested size; show is reported when the view is attached, click when it is
 * tapped. "Close" reports to the dislike callback (as a chosen reason) and, for an interstitial listener,
 * dismissal. showInteractionExpressAd shows the ad as a full-screen screen over the activity.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.function.Supplier;

import standin.StandIn;

public final class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interstitial template ad: it also hears when the ad is dismissed. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /** The interaction type reported with show and click: the stand-in ad opens nothing but a plain page. */
    private static final int INTERACTION_TYPE = 3;

    private final Context context;
    private final String slotId;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View expressView;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String slotId, float width, float height) {
        this.context = context;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored: the real SDK shows its own dislike dialog, while this stub calls
     * onSelected straight from its Close button.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** A stand-in banner holds one ad, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalMs) {
    }

    /** The stand-in ad plays no video. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void render() {
        // Only ever reports render success, never onRenderFail, which the real SDK calls when a
        // template fails to render.
        StandIn.later(() -> {
            if (!destroyed && listener != null) listener.onRenderSuccess(getExpressAdView(), width, height);
        });
    }

    public View getExpressAdView() {
        if (expressView == null) {
            View ad = StandIn.adView(context, "Pangle", slotId, events(() -> expressView));
            FrameLayout box = new FrameLayout(context);
            box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            StandIn.addButton(box, "Close", v -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", false);
                if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
            });
            expressView = box;
        }
        return expressView;
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog[] screen = new Dialog[1];
        StandIn.Events shown = events(() -> screen[0] == null ? null : screen[0].getWindow().getDecorView());
        screen[0] = StandIn.fullScreen(activity, "Pangle", slotId, new StandIn.Events() {
            @Override
            public void onShow() {
                shown.onShow();
            }

            @Override
            public void onClick() {
                shown.onClick();
            }

            @Override
            public void onClose() {
                if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        dislikeCallback = null;
    }

    private StandIn.Events events(Supplier<View> view) {
        return StandIn.toListener(() -> listener,
                l -> l.onAdShow(view.get(), INTERACTION_TYPE),
                l -> l.onAdClicked(view.get(), INTERACTION_TYPE),
                l -> { });
    }
}
