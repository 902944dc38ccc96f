/*
 * Receives the SDK's full-screen video load result and reports either the ad or the error to one
 * AdEventListener, which may be null.
 */
package ad.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Delivers the first full-screen video ad with an interaction listener that forwards to the same
 * AdEventListener. An empty list is reported as a failure with code 0.
 */
public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {

    /**
     * FullScreenVideoInteractionListener also reads this, so one listener receives both the load
     * result and the later playback events.
     */
    public final AdEventListener listener;

    public FullScreenVideoLoadListener(KuaishouAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) listener.onAdFailed(i, s);
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        if (list != null && !list.isEmpty()) {
            KsFullScreenVideoAd ksFullScreenVideoAd = list.get(0);
            // The interaction listener is attached before the ad is handed on, so events fired
            // once the ad is shown already reach the listener.
            ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener(this));
            if (listener != null) {
                listener.onPreEcpmReceived(ksFullScreenVideoAd.getECPM() + "");
                listener.onDataReceived(ksFullScreenVideoAd);
            }
        } else if (listener != null) {
            listener.onAdFailed(0, "返回的广告数据为空");
        }
    }

    /**
     * This second result callback is ignored; the ad is delivered only from
     * onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
    }
}
