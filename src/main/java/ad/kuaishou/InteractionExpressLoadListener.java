package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Load callbacks for loadInterstitial. Only the first ad is rendered, under a 5 second timeout.
 */
public class InteractionExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdEventListener listener;
    public final Runnable timeoutTask;
    /** Set when the timeout has reported failure; a render that ends later is then not reported. */
    public boolean timedOut;
    public final TtAdPlatform platform;

    public InteractionExpressLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.platform = platform;
        this.listener = listener;
        // When the timeout fires, it reports failure code -1 through onError.
        this.timeoutTask = () -> {
            timedOut = true;
            onError(-1, "timer out");
        };
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            onError(-1, "list is empty");
            return;
        }
        // The timer is armed before render and cancelled by the interaction listener's render
        // callbacks.
        platform.mainHandler.postDelayed(timeoutTask, 5000);
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new InteractionExpressInteractionListener(this, ad));
        ad.render();
    }

}
