/*
 * Relays events of the ad loaded through loadHInterstitial to its AdEventListener, and reports
 * dismissal as onAdClose. Render outcomes cancel the owner's timeout on mainHandler and are
 * reported only while timedOut is still false. On success the ad is delivered inside an AdHolder
 * keyed "h_interstitial", tagged with the TTNativeExpressAd and given the same listener.
 * showCustomNativeView wraps such a holder in a TtFeedAdView.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.holder.AdHolder;

public class InterstitialExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final InterstitialExpressLoadListener owner;
    public final TTNativeExpressAd ad;

    public InterstitialExpressInteractionListener(InterstitialExpressLoadListener owner, TTNativeExpressAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        owner.platform.mainHandler.removeCallbacks(owner.timeoutTask);
        if (owner.listener != null && !owner.timedOut) {
            owner.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        owner.platform.mainHandler.removeCallbacks(owner.timeoutTask);
        if (owner.listener != null && !owner.timedOut) {
            // The key "h_interstitial" does not match "native_banner", so createNativeView returns
            // null for this holder.
            AdHolder adHolder = new AdHolder(owner.platform, "h_interstitial");
            adHolder.setTag(ad);
            adHolder.setListener(owner.listener);
            owner.listener.onDataReceived(adHolder);
        }
    }

    @Override
    public void onAdDismiss() {
        if (owner.listener != null) {
            owner.listener.onAdClose();
        }
    }

}
