/*
 * Stand-in for the Kuaishou ad SDK's KsNativeAd (the real SDK can't be had here): the data of a loaded
 * self-rendered ad, built from the request: a single-image ad (material type 2) that opens a page
 * (interaction type 2), whose texts name its slot; its image and icon urls are empty, as the stand-in
 * fetches nothing. registerViewForInteraction makes the given views report clicks, and the ad reports its
 * show once the given container is on screen.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

public class KsNativeAd {

    public interface AdInteractionListener {
        /** Asked before an app download; true when the app shows its own confirmation. */
        boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener);

        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }

    private final String slotId;
    private final List<KsImage> images;
    private AdInteractionListener listener;
    private View videoView;
    private boolean shown;

    KsNativeAd(String slotId) {
        this.slotId = slotId;
        this.images = Collections.singletonList(new KsImage(""));
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAppName() {
        return "Kuaishou " + slotId;
    }

    public String getAdDescription() {
        return "Kuaishou ad " + slotId;
    }

    public String getActionDescription() {
        return "Open";
    }

    /** 1 video, 2 single image, 3 image group. */
    public int getMaterialType() {
        return 2;
    }

    /** 1 app download, 2 web page. */
    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return images;
    }

    /** The ad's one video view, made on first use: the plain stand-in ad view, as there is no video. */
    public View getVideoView(Context context, boolean autoPlay) {
        if (videoView == null) videoView = StandIn.adView(context, "Kuaishou", slotId, null);
        return videoView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           AdInteractionListener adListener) {
        listener = adListener;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view == null) continue;
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClicked(v, this);
                });
            }
        }
        if (container == null) return;
        if (container.isAttachedToWindow()) {
            StandIn.later(this::show);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    show();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    /** Reports the ad's show, once. */
    private void show() {
        if (shown) return;
        shown = true;
        if (listener != null) listener.onAdShow(this);
    }
}
