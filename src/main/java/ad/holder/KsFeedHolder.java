/*
 * Wraps a single feed ad object so it can be passed around as one value.
 */
package ad.holder;

import com.kwad.sdk.api.KsFeedAd;

public class KsFeedHolder {
    public KsFeedAd ksFeedAd;

    public KsFeedHolder(KsFeedAd ksFeedAd, KsFeedAd.AdInteractionListener feedAdClickListener){
        this.ksFeedAd = ksFeedAd;
    }
}
