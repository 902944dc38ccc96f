/*
 * Stand-in for the GroMore ad SDK's GMNativeAd (the real SDK can't be had here). A template ad renders later to the
 * requested size (at an auto height, its view's own); its view is a plain ad view naming the network and slot, with
 * a "Close" button that reports to the dislike callback. A self-rendered ad's data names the network and slot; it
 * carries no images, and its media (image mode 5) is a plain ad view put into the layout's media view. Show is
 * reported when the ad view or registered container is attached, click when the ad or a registered view is tapped.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

public final class GMNativeAd {
    private static final int IMAGE_MODE_VIDEO = 5;
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final Context context;
    private final String slotId;
    private final boolean express;
    private final int width;
    private final int height;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private boolean shown;

    GMNativeAd(Context context, String slotId, boolean express, int width, int height) {
        this.context = context;
        this.slotId = slotId;
        this.express = express;
        this.width = width;
        this.height = height;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    public void render() {
        StandIn.later(() -> {
            if (express && listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(width, height > 0 ? height : autoHeight());
            }
        });
    }

    /** The SDK's auto height (a requested height of 0 or less): the ad view's own measured height, in dp. */
    private int autoHeight() {
        View view = getExpressView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return Math.round(view.getMeasuredHeight() / context.getResources().getDisplayMetrics().density);
    }

    /** A template ad can be closed by its "Close" button. */
    public boolean hasDislike() {
        return express;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    /** The template ad's view; a self-rendered ad has none. */
    public View getExpressView() {
        if (!express) return null;
        if (expressView == null) {
            View ad = StandIn.adView(context, "GroMore", slotId, events(true));
            FrameLayout box = new FrameLayout(context);
            box.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            StandIn.addButton(box, "Close", v -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close");
            });
            expressView = box;
        }
        return expressView;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
            GMViewBinder binder) {
        if (container.isAttachedToWindow()) {
            reportShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    reportShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        bindClicks(clickViews);
        bindClicks(creativeViews);
        View media = binder == null ? null : container.findViewById(binder.mediaViewId);
        if (media instanceof TTMediaView) {
            TTMediaView mediaView = (TTMediaView) media;
            mediaView.removeAllViews();
            mediaView.addView(StandIn.adView(container.getContext(), "GroMore", slotId, events(false)),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getAdImageMode() {
        return IMAGE_MODE_VIDEO;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public String getTitle() {
        return "GroMore ad " + slotId;
    }

    /**
     * No icon either, unlike the SDK, which gives the ad's own icon URL.
     */
    public String getIconUrl() {
        return null;
    }

    /**
     * Always the landing-page type here, unlike the SDK, which gives each ad's own interaction
     * type, so a download ad's type differs.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    /**
     * No button text, unlike the SDK, which gives the ad's own call-to-action text.
     */
    public String getActionText() {
        return null;
    }

    private void bindClicks(List<View> views) {
        if (views == null) return;
        for (View v : views) {
            if (v != null) v.setOnClickListener(clicked -> reportClick());
        }
    }

    private void reportShow() {
        shown = true;
        if (listener != null) listener.onAdShow();
    }

    private void reportClick() {
        if (listener != null) listener.onAdClick();
    }

    private StandIn.Events events(boolean reportsShow) {
        return new StandIn.Events() {
            @Override
            public void onShow() {
                if (reportsShow) reportShow();
            }

            @Override
            public void onClick() {
                reportClick();
            }

            @Override
            public void onClose() {
            }
        };
    }
}
