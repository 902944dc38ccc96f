/*
 * Keeps a reward video ad together with the reward interaction listener passed with it. Both are
 * supplied by the constructor and kept in public fields.
 */
package ad.holder;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TtRewardVideoHolder {
    public TTRewardVideoAd ttRewardVideoAd;
    public TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    public TtRewardVideoHolder(TTRewardVideoAd ttRewardVideoAd, TTRewardVideoAd.RewardAdInteractionListener rewardListener) {
        this.ttRewardVideoAd = ttRewardVideoAd;
        this.rewardListener = rewardListener;
    }
}
