/*
 * Stand-in for the Mintegral ad SDK's MBRewardVideoHandler (the real SDK can't be had here): load() answers later
 * on the main thread (onLoadSuccess then onVideoLoadSuccess; an unknown unit or placement id gives
 * onVideoLoadFail). show() opens a plain full-screen ad naming the unit over the activity last given to
 * MBridgeSDK.updateDialogWeakActivity: onAdShow when it opens, onVideoAdClicked when tapped, and when it is closed
 * onVideoComplete, then onAdClose. With no such activity, or no ad ready, it gives onShowFail.
 */
package com.mbridge.msdk.out;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.MBStandIn;

import standin.StandIn;

public class MBRewardVideoHandler {
    private final String unitId;
    private final String placementId;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    /** As given; the stand-in plays no sound. */
    private int muteState;
    private boolean loaded;
    private boolean shown;

    public MBRewardVideoHandler(Context context, String unitId, String placementId) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void playVideoMute(int muteState) {
        this.muteState = muteState;
    }

    public void load() {
        StandIn.later(() -> {
            if (listener == null) return;
            if (!MBStandIn.isKnown(unitId, placementId)) {
                listener.onVideoLoadFail(ids, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show() {
        Activity activity = MBStandIn.dialogActivity();
        if (!isReady() || activity == null) {
            if (listener != null) listener.onShowFail(ids, activity == null ? "no activity to show on" : "ad not ready");
            return;
        }
        shown = true;
        StandIn.fullScreen(activity, MBStandIn.NETWORK, unitId, new StandIn.Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow(ids);
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onVideoAdClicked(ids);
            }

            @Override
            public void onClose() {
                if (listener == null) return;
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo());
            }
        });
    }
}
