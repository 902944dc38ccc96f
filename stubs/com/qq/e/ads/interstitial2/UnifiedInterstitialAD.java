/*
 * Stand-in for the GDT (Tencent) ad SDK's UnifiedInterstitialAD (the real SDK can't be had here): an
 * interstitial ad for one placement. loadAD / loadFullScreenAD load it later on the main thread (onNoAD for
 * an unknown placement); each show call opens the plain stand-in ad screen, which reports its opening and
 * exposure, a click when tapped, and its close when closed (by the user or through close()).
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private Dialog screen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        StandIn.later(() -> {
            if (destroyed) return;
            if (!StandIn.isKnownSlot(posId)) {
                listener.onNoAD(new AdError(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (fullScreen) listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    /** The bid price; the stand-in takes part in no bidding, so it has none. */
    public int getECPM() {
        return 0;
    }

    /** Loaded, not yet shown, and not destroyed. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show(Activity activity) {
        open(activity);
    }

    public void showFullScreenAD(Activity activity) {
        open(activity);
    }

    public void showAsPopupWindow(Activity activity) {
        open(activity);
    }

    private void open(Activity activity) {
        if (!isValid() || activity == null) return;
        shown = true;
        screen = StandIn.fullScreen(activity, "GDT", posId, new StandIn.Events() {
            @Override
            public void onShow() {
                listener.onADOpened();
                listener.onADExposure();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onClose() {
                screen = null;
                listener.onADClosed();
            }
        });
    }

    /** Closes the ad's screen if it is open. */
    public void close() {
        if (screen != null) screen.dismiss();
    }

    public void destroy() {
        destroyed = true;
    }
}
