/*
 * Stand-in for the Baidu ad SDK's SplashAd (the real SDK can't be had here): load() answers later on the main
 * thread (onADLoaded then onAdCacheSuccess; an unknown ad place gives onAdFailed). show(container) puts a plain
 * splash naming the place into the container, with a skip mark and a countdown: onAdPresent when it is shown,
 * onAdClick when tapped, onAdDismissed when skipped, when the countdown ends or when it is taken off the screen.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import standin.StandIn;

public class SplashAd {
    private static final long SPLASH_MILLIS = 5000;

    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private SplashView view;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters,
                    SplashInteractionListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        BdStandIn.watch(context);
    }

    public void load() {
        StandIn.later(() -> {
            if (destroyed || listener == null) return;
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onAdFailed(StandIn.ERROR_UNKNOWN_SLOT_MSG);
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

    public void show(ViewGroup container) {
        if (!isReady()) return;
        shown = true;
        view = new SplashView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        destroyed = true;
        if (view != null) view.close(0, true);
    }

    /** The shown splash: closes once, on skip, at the end of the countdown or when taken off the screen. */
    private final class SplashView extends StandIn.Splash {
        SplashView(Context context) {
            super(context, BdStandIn.NETWORK, adPlaceId, SPLASH_MILLIS, StandIn.toListener(() -> listener,
                    SplashInteractionListener::onAdPresent, SplashInteractionListener::onAdClick, l -> { }));
        }

        @Override
        protected void ticked(long left) {
        }

        @Override
        protected void closed(int how) {
            if (listener != null) listener.onAdDismissed();
        }
    }
}
