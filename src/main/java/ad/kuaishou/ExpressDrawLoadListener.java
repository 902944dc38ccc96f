package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Load callbacks for loadDrawAd. Only the first ad is rendered, with no timeout.
 */
public class ExpressDrawLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdEventListener listener;

    /**
     * The platform argument is not stored, because no timer is posted on this path.
     */
    public ExpressDrawLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.listener = listener;

    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list is reported as a failure with code -1.
        if (ads == null || ads.size() == 0) {
            onError(-1, "list is empty");
            return;
        }

        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new ExpressDrawInteractionListener(this));
        ad.render();
    }

}
