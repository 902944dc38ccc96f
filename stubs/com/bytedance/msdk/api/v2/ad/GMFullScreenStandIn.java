/*
 * Stand-in support for the GroMore ad SDK stand-ins (not the SDK's code; the real SDK can't be had here): what
 * GMInterstitialAd, GMInterstitialFullAd and GMFullVideoAd share. Their loadAd answers later on the main thread
 * (failing for an empty or unknown slot id); their show shows a full-screen screen naming the network and slot,
 * reporting show when it opens, click when the ad is tapped and the close when it is closed, to the ad's own
 * listener while one is set. An ad shows once.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

import standin.StandIn;

public abstract class GMFullScreenStandIn<L> {
    private final String slotId;
    protected L listener;
    private boolean loaded;
    private boolean shown;
    private Dialog screen;

    protected GMFullScreenStandIn(String slotId) {
        this.slotId = slotId;
    }

    protected abstract void shown(L listener);

    protected abstract void clicked(L listener);

    protected abstract void closed(L listener);

    /** The error a load of an unknown slot gives. */
    protected static AdError unknownSlot() {
        return new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG);
    }

    /** Later on the main thread: {@code onFail} for an unknown slot, else the ad is loaded and {@code onLoad} runs. */
    protected void loadLater(Runnable onFail, Runnable onLoad) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(slotId)) {
                onFail.run();
                return;
            }
            loaded = true;
            onLoad.run();
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /** Null until the ad has been shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("", slotId) : null;
    }

    protected void showOn(Activity activity) {
        if (!isReady()) return;
        shown = true;
        screen = StandIn.fullScreen(activity, "GroMore", slotId,
                StandIn.toListener(() -> listener, this::shown, this::clicked, this::closed));
    }

    public void destroy() {
        listener = null;
        loaded = false;
        if (screen != null) screen.dismiss();
    }
}
