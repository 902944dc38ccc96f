/*
 * Forwards events of the draw ad rendered by ExpressDrawLoadListener to that owner's
 * AdEventListener. No timeout is involved, so both render outcomes are reported directly. Success
 * delivers the rendered View passed to onRenderSuccess rather than the ad, and that View is the
 * type showDrawAdView binds.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressDrawInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ExpressDrawLoadListener owner;

    public ExpressDrawInteractionListener(ExpressDrawLoadListener owner) {
        this.owner = owner;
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
        if (owner.listener != null) {
            owner.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (owner.listener != null) {
            owner.listener.onDataReceived(view);
        }
    }

}
