/*
 * Handles the load result of a full-screen interstitial that TTCombAdapter.loadInterstitialFull
 * creates. A failure passes the SDK's code and message on. Once the ad is cached, it is handed to
 * the caller, and showInterstitialFull later shows it.
 */
package ad.kuaishou;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import ad.callback.AdEventListener;

public class InterstitialFullLoadCallback implements GMInterstitialFullAdLoadCallback {

    public final AdEventListener listener;
    public final GMInterstitialFullAd interstitialFullAd;

    /**
     * The adapter argument is accepted but not stored.
     */
    public InterstitialFullLoadCallback(TTCombAdapter adapter, AdEventListener listener, GMInterstitialFullAd fullAd) {
        this.listener = listener;
        this.interstitialFullAd = fullAd;
    }

    @Override
    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
        listener.onAdFailed(adError.code, adError.message);
    }

    @Override
    public void onInterstitialFullCached() {
        //设置广告的交互回调
        interstitialFullAd.setAdInterstitialFullListener(new InterstitialFullInteractionListener(this));
        // The interaction listener is attached before the ad is handed out, so events from a later
        // show are forwarded.
        listener.onEcpmReceived(interstitialFullAd.getShowEcpm());
        listener.onDataReceived(interstitialFullAd);
    }

    /**
     * Nothing is reported at this stage; the caller gets the ad only from the cached callback.
     */
    @Override
    public void onInterstitialFullAdLoad() {

    }

}
