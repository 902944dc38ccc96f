/*
 * Forwards events of the draw ad rendered by ExpressDrawTimeoutLoadListener to its
 * AdEventListener, and reports onClose as onAdClose. Render outcomes cancel the owner's 5 second
 * timeout on mainHandler and are dropped once timedOut is set. Clicks, impressions and close are
 * forwarded whenever a listener exists. A successful render delivers a TtExpressHolder that pairs
 * the ad with this listener, which showNativeVerticalVideoView and destroyAd unwrap.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.holder.TtExpressHolder;
import app.ad.listener.ExpressAdInteractionListener;

public class ExpressDrawCloseListener implements ExpressAdInteractionListener {

    public final ExpressDrawTimeoutLoadListener owner;
    /**
     * Kept so that onRenderSuccess can wrap the ad in the holder.
     */
    public final TTNativeExpressAd ad;

    public ExpressDrawCloseListener(ExpressDrawTimeoutLoadListener owner, TTNativeExpressAd ad) {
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
    public void onClose() {
        if (owner.listener != null) {
            owner.listener.onAdClose();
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
            // Delivers the ad with this listener as its tag, so the vertical video screen can
            // report its close through onClose.
            owner.listener.onDataReceived(new TtExpressHolder(ad, this));
        }
    }

}
