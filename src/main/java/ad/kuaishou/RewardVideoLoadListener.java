package ad.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Delivers the first reward video ad with an interaction listener that forwards to the same
 * AdEventListener. An empty list is reported as a failure with code 0.
 */
public class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final AdEventListener listener;

    public RewardVideoLoadListener(KuaishouAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) listener.onAdFailed(i, s);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        if (list != null && !list.isEmpty()) {
            KsRewardVideoAd ksRewardVideoAd = list.get(0);
            // Attached before delivery, so events from the first show are forwarded.
            ksRewardVideoAd.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
            if (listener != null) {
                listener.onPreEcpmReceived(ksRewardVideoAd.getECPM() + "");
                listener.onDataReceived(ksRewardVideoAd);
            }
        } else if (listener != null) {
            listener.onAdFailed(0, "返回的广告数据为空");
        }
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
    }
}
