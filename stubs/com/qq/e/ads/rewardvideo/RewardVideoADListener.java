/*
 * Stand-in for the GDT (Tencent) ad SDK's RewardVideoADListener (the real SDK can't be had here): what a
 * rewarded video ad reports, from its load to its close.
 */
package com.qq.e.ads.rewardvideo;

import java.util.Map;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> info);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
