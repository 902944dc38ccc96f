package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Load callbacks for loadNativeVerticalVideo. Only the first ad is rendered, under a 5 second render
 * timeout that reports code -1.
 */
public class ExpressDrawTimeoutLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdEventListener listener;
    public final Runnable timeoutTask;
    /** Set when the timeout has reported failure; a render that ends later is then not reported. */
    public boolean timedOut;
    public final TtAdPlatform platform;

    public ExpressDrawTimeoutLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.platform = platform;
        this.listener = listener;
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

        TTNativeExpressAd ad = ads.get(0);
        // Set before the timer and render are started.
        ad.setCanInterruptVideoPlay(true);
        // Armed before render and removed by either render callback in ExpressDrawCloseListener.
        platform.mainHandler.postDelayed(timeoutTask, 5000);
        ad.setExpressInteractionListener(new ExpressDrawCloseListener(this, ad));
        ad.render();
    }

}
