/*
 * Relays events of the interstitial ad rendered by InteractionExpressLoadListener to its
 * AdEventListener. Render failure and success each remove the owner's timeoutTask from mainHandler
 * before reporting. Both are dropped once timedOut is set, so a render that ends after the 5
 * second timeout reaches nobody. Success wraps the ad, together with this listener, in a
 * TtExpressHolder.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.holder.TtExpressHolder;

public class InteractionExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final InteractionExpressLoadListener owner;
    /**
     * Kept so that onRenderSuccess can put it in the holder.
     */
    public final TTNativeExpressAd ad;

    public InteractionExpressInteractionListener(InteractionExpressLoadListener owner, TTNativeExpressAd ad) {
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
            // The holder keeps this listener with the ad, which showNativeVerticalVideoView and destroyAd
            // unwrap.
            owner.listener.onDataReceived(new TtExpressHolder(ad, this));
        }
    }

    /**
     * Dismissal is reported as onAdClose whatever the value of timedOut.
     */
    @Override
    public void onAdDismiss() {
        if (owner.listener != null) {
            owner.listener.onAdClose();
        }
    }

}
