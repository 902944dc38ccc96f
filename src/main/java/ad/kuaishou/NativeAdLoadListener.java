package ad.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import ad.holder.KsNativeHolder;
import ad.holder.PendingValueHolder;
import ad.callback.AdEventListener;

import java.util.List;

/**
 * Wraps the first native ad and its interaction listener in a KsNativeHolder inside a
 * PendingValueHolder that carries the caller's refresh interval. An empty list is reported as a failure
 * with code 0.
 */
public class NativeAdLoadListener implements KsLoadManager.NativeAdListener {

    public final AdEventListener listener;
    public final String adId;
    /**
     * Comes from loadNativeBanner's refreshInterval and is copied onto the delivered holder.
     */
    public final int refreshInterval;

    public NativeAdLoadListener(KuaishouAdapter adapter, AdEventListener listener, String adId, int refreshInterval) {
        this.listener = listener;
        this.adId = adId;
        this.refreshInterval = refreshInterval;
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) listener.onAdFailed(i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list != null && !list.isEmpty()) {
            KsNativeAd nativeAd = list.get(0);
            NativeAdInteractionListenerImpl adInteractionListener = new NativeAdInteractionListenerImpl(this);
            PendingValueHolder holder = new PendingValueHolder();
            holder.value = new KsNativeHolder(nativeAd, adInteractionListener);
            holder.refreshInterval = refreshInterval;
            if (listener != null) {
                listener.onPreEcpmReceived(nativeAd.getECPM() + "");
                listener.onDataReceived(holder);
            }
        } else if (listener != null) {
            listener.onAdFailed(0, "返回的广告数据为空");
        }
    }
}
