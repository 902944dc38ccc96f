/*
 * Stand-in for the GroMore ad SDK's GMRewardedAdLoadCallback (the real SDK can't be had here): the answer to a
 * rewarded-video load.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError error);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
