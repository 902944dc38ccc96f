/*
 * Stand-in for the GroMore ad SDK's GMInterstitialAd (the real SDK can't be had here): loadAd answers later on the
 * main thread (failing for an empty or unknown slot id); showAd shows a full-screen screen naming the network and
 * slot, reporting show when it opens, click when the ad is tapped and the close when it is closed. An ad shows
 * once.
 */
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMFullScreenStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public final class GMInterstitialAd extends GMFullScreenStandIn<GMInterstitialAdListener> {
    public GMInterstitialAd(Activity activity, String slotId) {
        super(slotId);
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        loadLater(() -> callback.onInterstitialLoadFail(unknownSlot()), callback::onInterstitialLoad);
    }

    public void showAd(Activity activity) {
        showOn(activity);
    }

    @Override
    protected void shown(GMInterstitialAdListener listener) {
        listener.onInterstitialShow();
    }

    @Override
    protected void clicked(GMInterstitialAdListener listener) {
        listener.onInterstitialAdClick();
    }

    @Override
    protected void closed(GMInterstitialAdListener listener) {
        listener.onInterstitialClosed();
    }
}
