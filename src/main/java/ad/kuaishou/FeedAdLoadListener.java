/*
 * Turns the SDK's feed-ad load result into AdEventListener calls. The first ad gets a
 * FeedAdInteractionListenerImpl that reads this object's listener field.
 */
package ad.kuaishou;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import ad.holder.KsFeedHolder;
import ad.callback.AdEventListener;

import java.util.List;

/**
 * Delivers the first feed ad wrapped in a KsFeedHolder together with its interaction listener. An
 * empty list is reported as a failure with code 0.
 */
public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

    /**
     * The interaction listener reads this for click, show and close events; if it is null, load
     * results are dropped.
     */
    public final AdEventListener listener;

    public FeedAdLoadListener(KuaishouAdapter adapter, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) listener.onAdFailed(i, s);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
        if (feedAdList != null && !feedAdList.isEmpty()) {
            // Only the first ad is used; any other ads in the list are ignored.
            KsFeedAd ksFeedAd = feedAdList.get(0);
            FeedAdInteractionListenerImpl feedAdListener = new FeedAdInteractionListenerImpl(this, ksFeedAd);
            ksFeedAd.setAdInteractionListener(feedAdListener);
            if (listener != null) {
                // The eCPM is sent as a string before the data, for example an eCPM of 120 becomes
                // "120".
                listener.onPreEcpmReceived(ksFeedAd.getECPM() + "");
                listener.onDataReceived(new KsFeedHolder(ksFeedAd, feedAdListener));
            }
        } else if (listener != null) {
            listener.onAdFailed(0, "返回的广告数据为空");
        }
    }
}
