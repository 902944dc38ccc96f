/*
 * Handles the result of loadDrawAd's sized draw request, reporting the eCPM and then the ad, or a
 * failure, to one AdEventListener that may be null.
 */
package ad.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Delivers the first draw ad for loadDrawAd with its interaction listener attached.
 */
public class SizedDrawAdLoadListener implements KsLoadManager.DrawAdListener {

    public final AdEventListener listener;

    public SizedDrawAdLoadListener(KuaishouAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        // A null or empty list goes to the else branch and becomes failure code 0. Only the first
        // ad is used, even if more arrive.
        if (list != null && !list.isEmpty()) {
            KsDrawAd ksDrawAd = list.get(0);
            // The listener is set before delivery, so clicks and impressions reach it as soon as
            // the receiver shows the ad.
            ksDrawAd.setAdInteractionListener(new SizedDrawAdInteractionListener(this));
            if (listener != null) {
                listener.onPreEcpmReceived(ksDrawAd.getECPM() + "");
                listener.onDataReceived(ksDrawAd);
            }
        } else {
            if (listener != null) {
                listener.onAdFailed(0, "返回的广告数据为空");
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) listener.onAdFailed(i, s);
    }
}
