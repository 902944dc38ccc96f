/*
 * Relays render and interaction events of the single banner ad rendered by
 * BannerExpressLoadListener to that owner's AdEventListener. Both render outcomes first cancel the
 * owner's timeoutTask on the shared mainHandler. They then report only while timedOut is false, so
 * a render that ends after the 5 second timeout is dropped. Clicks and impressions are forwarded
 * without checking timedOut.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final BannerExpressLoadListener owner;
    public final TTNativeExpressAd ad;

    public BannerExpressInteractionListener(BannerExpressLoadListener owner, TTNativeExpressAd ad) {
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
            // Delivers the bare TTNativeExpressAd, which is the type showBannerView accepts.
            owner.listener.onDataReceived(ad);
        }
    }

}
