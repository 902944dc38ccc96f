package ad.kuaishou;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import ad.callback.AdEventListener;
import ad.holder.PendingValueHolder;

import java.util.List;

/**
 * 腾讯listener
 */
public class GdtNativeLoadListener implements NativeADUnifiedListener {
    public final int refreshInterval;
    public final String placementId;
    public final AdEventListener listener;
    public GdtNativeLoadListener(GdtAdAdapter gdtAdAdapter, AdEventListener listener, String placementId,int refreshInterval) {
        this.listener = listener;
        this.placementId = placementId;
        this.refreshInterval=refreshInterval;

    }
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Every ad in the list gets its own event listener and holder. The same refresh interval is
        // copied into each holder.
        for (NativeUnifiedADData adData : list) {
            adData.setNativeAdEventListener(new GdtNativeEventListener(this, adData));
            PendingValueHolder holder = new PendingValueHolder();
            holder.value = adData;
            // The holder carries the refresh interval, which NativeBannerContainer reads to time its
            // reloads.
            holder.refreshInterval = refreshInterval;
            if (listener != null) {
                listener.onPreEcpmReceived(adData.getECPM()+"");
                listener.onDataReceived(holder);
            }
        }
    }


    @Override
    public void onNoAD(AdError adError) {
        if (listener != null) {
            listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
