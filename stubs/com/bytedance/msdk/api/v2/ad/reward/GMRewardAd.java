/*
 * Stand-in for the GroMore ad SDK's GMRewardAd (the real SDK can't be had here): loadAd answers later on the main
 * thread (failing for an empty or unknown slot id); showRewardAd shows a full-screen screen naming the network
 * and slot. Show is reported when it opens and click when the ad is tapped; when it is closed the reward the
 * request named is verified, then the close is reported. An ad shows once.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import standin.StandIn;

public final class GMRewardAd {
    private final String slotId;
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;
    private boolean loaded;
    private boolean shown;
    private Dialog screen;

    public GMRewardAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                callback.onRewardVideoLoadFail(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            this.slot = slot;
            loaded = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) return;
        shown = true;
        screen = StandIn.fullScreen(activity, "GroMore", slotId, StandIn.toListener(() -> listener,
                l -> l.onRewardedAdShow(),
                l -> l.onRewardClick(),
                l -> {
                    // No video plays, so onVideoComplete is never reported, unlike the SDK, which
                    // reports it when the video plays through.
                    l.onRewardVerify(new RewardItem(slot.getRewardName(), slot.getRewardAmount()));
                    l.onRewardedAdClosed();
                }));
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (screen != null) screen.dismiss();
    }
}
