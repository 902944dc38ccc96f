/*
 * A Ks native-ad interaction listener type that adds no methods.
 */
package app.ad.listener;

import com.kwad.sdk.api.KsNativeAd;

public interface NativeAdInteractionListener extends KsNativeAd.AdInteractionListener {
}
