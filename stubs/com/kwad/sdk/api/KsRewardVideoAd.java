/*
 * Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (the real SDK can't be had here): a loaded rewarded
 * video ad shown as the plain stand-in ad screen. Opening it starts the "video", a tap is a click, and
 * closing the shown ad ends the video, grants the reward and then dismisses the page.
 */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.StandIn;

public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playedMillis);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    private final String slotId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        StandIn.fullScreen(activity, "Kuaishou", slotId, StandIn.toListener(() -> listener,
                RewardAdInteractionListener::onVideoPlayStart, RewardAdInteractionListener::onAdClicked, l -> {
                    // Every close here counts as a finished view and grants the reward. The real
                    // SDK calls onRewardVerify only once the viewing condition is met, so a user
                    // who closes early gets no reward.
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                }));
    }
}
