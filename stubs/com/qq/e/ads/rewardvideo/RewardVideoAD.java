/*
 * Stand-in for the GDT (Tencent) ad SDK's RewardVideoAD (the real SDK can't be had here): a rewarded video
 * ad for one placement. loadAD loads it later on the main thread (onError for an unknown placement);
 * showAD opens the plain stand-in ad screen, which reports its show and exposure, a click when tapped, and,
 * when the shown ad is closed, the video's completion and the reward, then the close.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    /** {@code volumeOn}: play with sound; the stand-in's ad screen has no sound. */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(posId)) {
                listener.onError(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Loaded and not yet shown. */
    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD(Activity activity) {
        if (!isValid() || activity == null) return;
        shown = true;
        StandIn.fullScreen(activity, "GDT", posId, new StandIn.Events() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onClose() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
                listener.onADClose();
            }
        });
    }
}
