/*
 * Stand-in for the Mintegral ad SDK's MBRewardVideoHandler (the real SDK can't be had here): load() answers later
 * on the main thread (onLoadSuccess then onVideoLoadSuccess; an unknown unit or placement id gives
 * onVideoLoadFail). show() opens a plain full-screen ad naming the unit over the activity last given to
 * MBridgeSDK.updateDialogWeakActivity: onAdShow when it opens, onVideoAdClicked when tapped, and when it is closed
 * onVideoComplete, then onAdClose. With no such activity, or no ad ready, it gives onShowFail.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.MBFullScreenStandIn;

public class MBRewardVideoHandler extends MBFullScreenStandIn<RewardVideoListener> {
    public MBRewardVideoHandler(Context context, String unitId, String placementId) {
        super(unitId, placementId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadFailed(RewardVideoListener listener, String message) {
        listener.onVideoLoadFail(ids, message);
    }

    @Override
    protected void loadSucceeded(RewardVideoListener listener) {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void showFailed(RewardVideoListener listener, String message) {
        listener.onShowFail(ids, message);
    }

    @Override
    protected void shown(RewardVideoListener listener) {
        listener.onAdShow(ids);
    }

    @Override
    protected void clicked(RewardVideoListener listener) {
        listener.onVideoAdClicked(ids);
    }

    @Override
    protected void closed(RewardVideoListener listener) {
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
