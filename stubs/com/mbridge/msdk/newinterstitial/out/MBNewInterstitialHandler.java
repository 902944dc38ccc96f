/*
 * Stand-in for the Mintegral ad SDK's MBNewInterstitialHandler (the real SDK can't be had here): load() answers
 * later on the main thread (onLoadCampaignSuccess then onResourceLoadSuccess; an unknown unit or placement id
 * gives onResourceLoadFail). show() opens a plain full-screen ad naming the unit over the activity last given to
 * MBridgeSDK.updateDialogWeakActivity: onAdShow when it opens, onAdClicked when tapped, and when it is closed
 * onVideoComplete, then onAdClose. With no such activity, or no ad ready, it gives onShowFail.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.MBFullScreenStandIn;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends MBFullScreenStandIn<NewInterstitialListener> {
    public MBNewInterstitialHandler(Context context, String unitId, String placementId) {
        super(unitId, placementId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loadFailed(NewInterstitialListener listener, String message) {
        listener.onResourceLoadFail(ids, message);
    }

    @Override
    protected void loadSucceeded(NewInterstitialListener listener) {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void showFailed(NewInterstitialListener listener, String message) {
        listener.onShowFail(ids, message);
    }

    @Override
    protected void shown(NewInterstitialListener listener) {
        listener.onAdShow(ids);
    }

    @Override
    protected void clicked(NewInterstitialListener listener) {
        listener.onAdClicked(ids);
    }

    @Override
    protected void closed(NewInterstitialListener listener) {
        // Every close here also reports a finished video. In the real SDK, onVideoComplete comes
        // only when the video has played through, so a close after a skip gives onAdClose without
        // it.
        listener.onVideoComplete(ids);
        listener.onAdClose(ids, new RewardInfo());
    }
}
