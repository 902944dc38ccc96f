/*
 * One instance is built for each TTNativeExpressAd, and it shares its owner's listener, timeout
 * task and timedOut flag with the other ads of the same load. Click and show are relayed
 * unchanged. Render success or failure cancels the owner's timeout and is reported only while
 * timedOut is false, so a render result that arrives after the flag is set is dropped.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Forwards native express events and delivers the TTNativeExpressAd once it has rendered.
 */
public class TtNativeExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final NativeExpressLoadListener owner;
    public final TTNativeExpressAd ad;

    public TtNativeExpressInteractionListener(NativeExpressLoadListener owner, TTNativeExpressAd ad) {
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
        // Cancels all copies of the owner's timeout that are still pending.
        owner.platform.mainHandler.removeCallbacks(owner.timeoutTask);
        // The SDK passes msg before code; they are swapped here into onAdFailed's code, message
        // order.
        if (owner.listener != null && !owner.timedOut) {
            owner.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Any ad's render result clears the shared timeout before the ad is delivered.
        owner.platform.mainHandler.removeCallbacks(owner.timeoutTask);
        if (owner.listener != null && !owner.timedOut) {
            owner.listener.onDataReceived(ad);
        }
    }

}
