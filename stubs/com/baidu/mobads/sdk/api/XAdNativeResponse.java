/*
 * Stand-in for the Baidu ad SDK's XAdNativeResponse (the real SDK can't be had here): a feed ad built from the
 * request, its title naming the ad place, a plain image ad with no image urls. registerViewForInteraction hooks the
 * given views: a tap on one fires onAdClick, and onADExposed fires once the ad's view is on the screen.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class XAdNativeResponse implements NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;
    private AdDownloadWindowListener privacyListener;
    private boolean exposed;

    XAdNativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return !exposed;
    }

    public String getTitle() {
        return BdStandIn.NETWORK + " ad " + adPlaceId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getAdLogoUrl() {
        return "";
    }

    public String getBaiduLogoUrl() {
        return "";
    }

    public String getMarketingICONUrl() {
        return "";
    }

    public String getMarketingDesc() {
        return "";
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public void registerViewForInteraction(View adView, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        hookClicks(clickViews);
        hookClicks(creativeViews);
        if (adView.isAttachedToWindow()) {
            StandIn.later(this::expose);
        } else {
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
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

    public void setAdPrivacyListener(AdDownloadWindowListener listener) {
        this.privacyListener = listener;
    }

    public void unionLogoClick() {
        if (listener != null) listener.onAdUnionClick();
    }

    /** A tap on the ad (also from BDRefinedActButton). */
    void click() {
        if (listener != null) listener.onAdClick();
    }

    private void hookClicks(List<View> views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setOnClickListener(v -> click());
        }
    }

    private void expose() {
        if (exposed) return;
        exposed = true;
        if (listener != null) listener.onADExposed();
    }
}
