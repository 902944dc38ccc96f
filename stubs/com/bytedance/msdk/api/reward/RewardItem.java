/*
 * Stand-in for the GroMore ad SDK's RewardItem (the real SDK can't be had here): the reward a rewarded ad grants,
 * as its request named it.
 */
package com.bytedance.msdk.api.reward;

public final class RewardItem {
    private final String rewardName;
    private final int rewardAmount;

    public RewardItem(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }
}
