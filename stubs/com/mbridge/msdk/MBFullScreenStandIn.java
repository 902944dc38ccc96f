/*
 * Stand-in support for the Mintegral ad SDK stand-ins (not the SDK's code; the real SDK can't be had here): what
 * MBRewardVideoHandler and MBNewInterstitialHandler share. load() answers later on the main thread (an unknown unit
 * or placement id fails); show() opens a plain full-screen ad naming the unit over the activity last given to
 * MBridgeSDK.updateDialogWeakActivity, once; with no such activity, or no ad ready, it fails. Each handler turns
 * these steps into its own listener's callbacks, which are skipped while no listener is set.
 */
package com.mbridge.msdk;

import android.app.Activity;

import com.mbridge.msdk.out.MBridgeIds;

import standin.StandIn;

public abstract class MBFullScreenStandIn<L> {
    protected final String unitId;
    protected final String placementId;
    protected final MBridgeIds ids;
    protected L listener;
    /** As given; the stand-in plays no sound. */
    private int muteState;
    private boolean loaded;
    private boolean shown;

    protected MBFullScreenStandIn(String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    protected abstract void loadFailed(L listener, String message);

    protected abstract void loadSucceeded(L listener);

    protected abstract void showFailed(L listener, String message);

    protected abstract void shown(L listener);

    protected abstract void clicked(L listener);

    protected abstract void closed(L listener);

    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    public void load() {
        StandIn.later(() -> {
            if (listener == null) return;
            if (!MBStandIn.isKnown(unitId, placementId)) {
                loadFailed(listener, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            loadSucceeded(listener);
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show() {
        Activity activity = MBStandIn.dialogActivity();
        if (!isReady() || activity == null) {
            if (listener != null) showFailed(listener, activity == null ? "no activity to show on" : "ad not ready");
            return;
        }
        shown = true;
        StandIn.fullScreen(activity, MBStandIn.NETWORK, unitId,
                StandIn.toListener(() -> listener, this::shown, this::clicked, this::closed));
    }
}
