/*
 * Stand-in for the Mintegral ad SDK's MBSplashHandler (the real SDK can't be had here): preLoad() answers later on
 * the main thread (onLoadSuccessed; an unknown unit or placement id gives onLoadFailed). show(container) puts a
 * plain splash naming the unit into the container, with a skip mark and a countdown: onShowSuccessed when it is
 * shown, onAdClicked when tapped, onAdTick each second, onDismiss when skipped (DISMISS_SKIP), when the countdown
 * ends (DISMISS_TIME_UP) or when it is taken off the screen (DISMISS_REMOVED).
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.MBStandIn;

import standin.StandIn;

public class MBSplashHandler {
    static final int DISMISS_SKIP = StandIn.Splash.SKIP;
    static final int DISMISS_TIME_UP = StandIn.Splash.TIME_UP;
    static final int DISMISS_REMOVED = StandIn.Splash.REMOVED;
    /** The request type the load callbacks report: a preload. */
    private static final int PRELOAD = 1;
    private static final long SPLASH_MILLIS = 5000;

    private final String unitId;
    private final String placementId;
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private SplashView view;

    public MBSplashHandler(Activity activity, String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    /** The stand-in's splash has nothing to pause or resume. */
    public void onResume() {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        this.loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        this.showListener = listener;
    }

    public void preLoad() {
        StandIn.later(() -> {
            if (destroyed || loadListener == null) return;
            if (!MBStandIn.isKnown(unitId, placementId)) {
                loadListener.onLoadFailed(ids, StandIn.ERROR_UNKNOWN_SLOT_MSG, PRELOAD);
                return;
            }
            loaded = true;
            loadListener.onLoadSuccessed(ids, PRELOAD);
        });
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void show(ViewGroup container) {
        if (!isReady()) {
            if (showListener != null) showListener.onShowFailed(ids, "ad not ready");
            return;
        }
        shown = true;
        view = new SplashView(container.getContext());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onDestroy() {
        destroyed = true;
        if (view != null) view.close(0, true);
    }

    /** The shown splash: closes once, on skip, at the end of the countdown or when taken off the screen. */
    private final class SplashView extends StandIn.Splash {
        SplashView(Context context) {
            super(context, MBStandIn.NETWORK, unitId, SPLASH_MILLIS, StandIn.toListener(() -> showListener,
                    l -> l.onShowSuccessed(ids), l -> l.onAdClicked(ids), l -> { }));
        }

        @Override
        protected void ticked(long left) {
            if (showListener != null) showListener.onAdTick(ids, left);
        }

        @Override
        protected void closed(int how) {
            if (showListener != null) showListener.onDismiss(ids, how);
        }
    }
}
