package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Load callbacks for loadNative. Every returned ad is rendered, each under the same timeout
 * task.
 */
public class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdEventListener listener;
    public final Runnable timeoutTask;
    /** Set when the timeout has reported failure; a render that ends later is then not reported. */
    public boolean timedOut;
    public final TtAdPlatform platform;

    public NativeExpressLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.platform = platform;
        this.listener = listener;
        // This timeout reports code -99, unlike the -1 used by the other express listeners.
        this.timeoutTask = () -> {
            timedOut = true;
            onError(-99, "timer out");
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
        // A null or empty list and a null first entry are reported as a failure with code -1.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            onError(-1, "list is empty");
            return;
        }
        for (TTNativeExpressAd ad : ads) {
            // The same Runnable is posted once per ad; removeCallbacks then drops every pending
            // copy at once.
            platform.mainHandler.postDelayed(timeoutTask, 5000);
            ad.setExpressInteractionListener(new TtNativeExpressInteractionListener(this, ad));
            ad.render();
        }
    }

}
