/*
 * Handed out inside a TtRewardVideoHolder and attached when the video is shown. It relays
 * impression, bar click, close, completion and a verified reward to the owner's listener, each
 * guarded against a null listener.
 */
package ad.kuaishou;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Maps reward video events onto the app listener.
 */
public class TtRewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final TtRewardVideoLoadListener owner;

    public TtRewardVideoInteractionListener(TtRewardVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
        // Only a reward the platform verified is reported, as onAdReward.
        if (rewardVerify && owner.listener != null) {
            // rewardAmount, rewardName, code and msg are not passed on, so every verified reward
            // looks the same to the listener.
            owner.listener.onAdReward();
        }
    }

    @Override
    public void onAdShow() {
        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        if (owner.listener != null) {
            owner.listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        // Video completion is forwarded as onAdComplete, while skip and error callbacks forward
        // nothing.
        if (owner.listener != null) {
            owner.listener.onAdComplete();
        }
    }

    /**
     * onRewardArrived reports nothing; rewards reach the listener only through onRewardVerify.
     */
    @Override
    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
    }

}
