/*
 * Bundles a native ad with the interaction listener that receives its events. Both are given to
 * the constructor and kept in public fields.
 */
package ad.holder;

import com.kwad.sdk.api.KsNativeAd;

import app.ad.listener.NativeAdInteractionListener;

public class KsNativeHolder {
    public KsNativeAd ksNativeAd;
    public NativeAdInteractionListener interactionListener;

    public KsNativeHolder(KsNativeAd ksNativeAd, NativeAdInteractionListener interactionListener) {
        this.ksNativeAd = ksNativeAd;
        this.interactionListener = interactionListener;
    }
}
