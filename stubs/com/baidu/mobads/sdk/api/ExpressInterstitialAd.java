/*
 * Stand-in for the Baidu ad SDK's ExpressInterstitialAd (the real SDK can't be had here): load() answers later on
 * the main thread (onADLoaded then onAdCacheSuccess; an unknown ad place gives onAdFailed). show(activity) opens
 * a plain full-screen ad naming the place over the activity: onADExposed when it opens, onAdClick when tapped,
 * onAdClose when closed.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onAdFailed(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void show(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onADExposureFailed();
            return;
        }
        shown = true;
        StandIn.fullScreen(activity, BdStandIn.NETWORK, adPlaceId, StandIn.toListener(() -> listener,
                l -> l.onADExposed(),
                l -> l.onAdClick(),
                l -> l.onAdClose()));
    }

    public void destroy() {
        destroyed = true;
    }
}
