/*
 * Receives the load result for template native ads that TTCombAdapter.loadNative requests. On
 * success it takes the first ad, attaches a NativeExpressInteractionListener, and starts
 * rendering. The caller gets data only once rendering succeeds. A load failure passes the SDK's
 * code and message on.
 */
package ad.kuaishou;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

import ad.callback.AdEventListener;
import ad.stats.CollectionUtil;

import java.util.List;

public class NativeExpressLoadCallback implements GMNativeAdLoadCallback {

    public final AdEventListener listener;

    /**
     * The adapter argument is not kept; only the listener is stored.
     */
    public NativeExpressLoadCallback(TTCombAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(@NonNull List<GMNativeAd> list) {
        // An empty list is reported as a failure with code -1.
        if (CollectionUtil.isEmpty(list)) {
            listener.onAdFailed(-1, "list is empty");
            return;
        }
        // Only the first ad is used; loadNative asks for a count of 1.
        GMNativeAd loadedAd = list.get(0);
        loadedAd.setNativeAdListener(new NativeExpressInteractionListener(this, loadedAd));
        // Render is started after the listener is attached, so the render-success and render-fail
        // callbacks reach it.
        loadedAd.render();
    }

    @Override
    public void onAdLoadedFail(@NonNull AdError adError) {
        listener.onAdFailed(adError.code, adError.message);
    }

}
