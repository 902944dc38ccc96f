/*
 * Stand-in support for the Baidu ad SDK stand-ins (not the SDK's code; the real SDK can't be had here): what
 * RewardVideoAd and FullScreenVideoAd share. load() answers later on the main thread (onAdLoaded then
 * onVideoDownloadSuccess; an unknown ad place gives onAdFailed); show() opens a plain full-screen ad naming the
 * place, once (onAdFailed when no ad is ready). Each ad turns these steps into its own listener's callbacks.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.StandIn;

abstract class BdVideoAd {
    private final Context context;
    private final String adPlaceId;
    private boolean loaded;
    private boolean shown;

    BdVideoAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        BdStandIn.watch(context);
    }

    abstract void failed(String reason);

    /** onAdLoaded then onVideoDownloadSuccess. */
    abstract void loaded();

    abstract void shown();

    abstract void clicked();

    abstract void closed();

    public void load() {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(adPlaceId)) {
                failed(StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            loaded = true;
            loaded();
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
            failed("ad not ready");
            return;
        }
        shown = true;
        BdStandIn.showFullScreen(context, adPlaceId, new StandIn.Events() {
            @Override
            public void onShow() {
                shown();
            }

            @Override
            public void onClick() {
                clicked();
            }

            @Override
            public void onClose() {
                closed();
            }
        });
    }
}
