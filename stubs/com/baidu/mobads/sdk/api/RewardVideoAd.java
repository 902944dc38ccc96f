/*
 * Stand-in for the Baidu ad SDK's RewardVideoAd (the real SDK can't be had here): load() answers later on the
 * main thread (onAdLoaded then onVideoDownloadSuccess; an unknown ad place gives onAdFailed). show() opens a plain
 * full-screen ad naming the place: onAdShow when it opens, onAdClick when tapped, and when it is closed
 * playCompletion and onRewardVerify(true), then onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.StandIn;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        BdStandIn.watch(context);
    }

    public void load() {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onAdFailed(StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public String getECPMLevel() {
        return "";
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show() {
        if (!isReady()) {
            listener.onAdFailed("ad not ready");
            return;
        }
        shown = true;
        BdStandIn.showFullScreen(context, adPlaceId, new StandIn.Events() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playProgress);

        void onVideoDownloadFailed();

        void onRewardVerify(boolean rewarded);
    }
}
