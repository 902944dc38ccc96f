/*
 * Maps a reward video's callbacks onto the AdEventListener kept by RewardVideoLoadListener:
 * playback start becomes an impression, a click becomes a click, playback end becomes completion,
 * reward verification becomes a reward, and page dismissal becomes a close. Error, skip-to-end,
 * step and extra reward callbacks send nothing.
 */
package ad.kuaishou;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardVideoInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    /**
     * Each handler reads this object's listener field and skips forwarding when it is null.
     */
    public final RewardVideoLoadListener loadListener;

    public RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClose();
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {

    }

    @Override
    public void onVideoPlayEnd() {
        if (loadListener.listener != null) {
            // The end of playback is reported as onAdComplete.
            loadListener.listener.onAdComplete();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }

    @Override
    public void onRewardVerify() {
        // Reward verification, not the end of playback, is reported as onAdReward.
        if (loadListener.listener != null) loadListener.listener.onAdReward();
    }

    /**
     * Step-wise reward progress is not forwarded, so onRewardVerify is the only callback that
     * produces onAdReward.
     */
    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }
}
