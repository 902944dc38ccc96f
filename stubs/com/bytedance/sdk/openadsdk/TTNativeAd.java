/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTNativeAd (the real SDK can't be had here): a self-rendered native ad.
 * Its data names the network and slot; it carries no images, and its media (image mode 5) is a plain ad view.
 * registerViewForInteraction reports show when the container is attached, a click on a click view, and a
 * creative click on a creative view.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import standin.StandIn;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private static final int IMAGE_MODE_VIDEO = 5;
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final Context context;
    private final String slotId;
    private AdInteractionListener listener;
    private View adView;

    TTNativeAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener) {
        this.listener = listener;
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(TTNativeAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
        }
        // Set last, so a view in both lists reports a creative click.
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v != null) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
    }

    /** The stand-in draws no logo of its own. */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return "Pangle ad " + slotId;
    }

    public String getDescription() {
        return "Pangle ad " + slotId;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_LANDING_PAGE;
    }

    public int getImageMode() {
        return IMAGE_MODE_VIDEO;
    }

    /** The ad's media: a plain ad view naming the network and slot; a tap on it is a click. */
    public View getAdView() {
        if (adView == null) {
            adView = StandIn.adView(context, "Pangle", slotId, StandIn.toListener(() -> listener,
                    l -> { },
                    l -> l.onAdClicked(adView, TTNativeAd.this),
                    l -> { }));
        }
        return adView;
    }

    /** The stand-in ad downloads nothing, so it needs no activity for a download dialog. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    /** Nothing is ever downloaded, so the state stays idle. */
    public void setDownloadListener(TTAppDownloadListener listener) {
        if (listener != null) listener.onIdle();
    }
}
