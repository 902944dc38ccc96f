package ad.holder;

import com.kwad.sdk.api.KsNativeAd;

import app.ad.listener.NativeAdInteractionListener;

/**
 * Pairs a native ad with the interaction listener passed in with it.
 */
public class KsNativeHolder {
    public KsNativeAd ksNativeAd;
    public NativeAdInteractionListener adInfo;

    public KsNativeHolder(KsNativeAd adInfo1, NativeAdInteractionListener adInfo) {
        this.ksNativeAd = adInfo1;
        this.adInfo = adInfo;
    }
}
