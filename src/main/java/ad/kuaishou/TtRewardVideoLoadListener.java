/*
 * Turns the result of a reward video load into AdEventListener calls. onError becomes onAdFailed,
 * and a loaded ad becomes onDataReceived with a holder that pairs the ad with a new interaction
 * listener owned by this object. That listener reads this object's listener field, so events at
 * show time go to the same AdEventListener that received the load.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.callback.AdEventListener;
import ad.holder.TtRewardVideoHolder;

/**
 * Load callbacks for loadRewardVideo. The ad is delivered in a TtRewardVideoHolder together with its
 * interaction listener.
 */
public class TtRewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    public final AdEventListener listener;

    public TtRewardVideoLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // A null ad produces no callback at all.
        if (ad == null) {
            return;
        }
        // Built here but attached only by showRewardVideo, just before the video is shown.
        TtRewardVideoInteractionListener interactionListener = new TtRewardVideoInteractionListener(this);
        if (listener != null) {
            listener.onDataReceived(new TtRewardVideoHolder(ad, interactionListener));
        }
    }

    /**
     * Cache callbacks are ignored; data is already delivered on load.
     */
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
    }

}
