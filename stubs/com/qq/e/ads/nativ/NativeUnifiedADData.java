/*
 * Stand-in for the GDT (Tencent) ad SDK's NativeUnifiedADData (the real SDK can't be had here): the data
 * of a loaded self-rendered ad, built from the request: a poster-image ad (AdPatternType.NATIVE_2IMAGE_2TEXT)
 * whose texts name its placement; its icon and image urls are empty, as the stand-in fetches nothing.
 * bindAdToView and bindCTAViews make the given views report clicks, and the ad reports its exposure once
 * the bound container is on screen.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import standin.StandIn;

public class NativeUnifiedADData {
    /** The code preloadVideo answers with for an ad that has no video. */
    private static final int ERROR_NO_VIDEO = -1;

    private final String posId;
    private NativeADEventListener eventListener;
    private NegativeFeedbackListener negativeFeedbackListener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getDesc() {
        return "GDT ad for placement " + posId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getButtonText() {
        return "Open";
    }

    /** The call-to-action text; this ad has none, so its button text is shown instead. */
    public String getCTAText() {
        return "";
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Not destroyed. */
    public boolean isValid() {
        return !destroyed;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /** Kept for a complaint about the ad; the stand-in's ads offer no complaint page. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        negativeFeedbackListener = listener;
    }

    /** Caches the ad's video; the stand-in's ads have none, so it answers with a failure. */
    public void preloadVideo(VideoPreloadListener listener) {
        StandIn.later(() -> listener.onVideoCacheFailed(ERROR_NO_VIDEO, "the ad has no video"));
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        // logoParams is ignored in this stub, unlike the GDT SDK, which uses it to place its ad
        // logo inside the container.
        clickable(clickViews);
        clickable(creativeViews);
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            StandIn.later(this::expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** Fills the image views from the ad's image urls; they are empty here, so the views keep what they show. */
    public void bindImageViews(List<ImageView> imageViews, int defaultImage) {
    }

    /** Puts the ad's video into the media view; there is none, so it shows the plain stand-in ad view. */
    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        if (mediaView == null) return;
        mediaView.removeAllViews();
        mediaView.addView(StandIn.adView(mediaView.getContext(), "GDT", posId, null));
    }

    public void bindCTAViews(List<View> ctaViews) {
        clickable(ctaViews);
    }

    public void destroy() {
        destroyed = true;
    }

    private void clickable(List<View> views) {
        if (views == null) return;
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onADClicked();
            });
        }
    }

    /** Reports the ad's exposure, once. */
    private void expose() {
        if (exposed || destroyed) return;
        exposed = true;
        if (eventListener != null) eventListener.onADExposed();
    }
}
