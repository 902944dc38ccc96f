/*
 * Stand-in for the Pangle (CSJ) ad SDK's TTRewardVideoAd (the real SDK can't be had here): shown as a full-screen
 * screen naming the network and slot. Show is reported when it opens and a bar click when the ad is tapped;
 * when it is closed the reward is verified and arrives, then the close is reported.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import standin.StandIn;

public final class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final String slotId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The request named no reward, so the reward has no name or amount. */
    public void showRewardVideoAd(Activity activity) {
        // The real SDK plays a video and calls onVideoComplete, but this stub never calls it and
        // grants the reward on every close.
        StandIn.fullScreen(activity, "Pangle", slotId, StandIn.toListener(() -> listener,
                RewardAdInteractionListener::onAdShow, RewardAdInteractionListener::onAdVideoBarClick, l -> {
                    l.onRewardVerify(true, 0, "", 0, "");
                    l.onRewardArrived(true, 0, new Bundle());
                    l.onAdClose();
                }));
    }
}
