/*
 * A Ks feed-ad interaction listener type that adds no methods.
 */
package app.ad.listener;

import com.kwad.sdk.api.KsFeedAd;

public interface KsFeedAdInteractionListener extends KsFeedAd.AdInteractionListener {
}
