/*
 * NativeExpressLoadCallback creates one of these for each loaded template ad, attaches it, and
 * then calls render(). The render result decides whether the caller receives data or a failure.
 * Click and show events report eCPM first.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

import ad.holder.GmNativeHolder;

/**
 * Forwards template-ad events to the load callback's listener. The ad reaches the caller only
 * after rendering succeeds, wrapped with its rendered size in a GmNativeHolder for showNativeView.
 */
public class NativeExpressInteractionListener implements GMNativeExpressAdListener {

    public final NativeExpressLoadCallback loadCallback;
    /**
     * The same ad that was given to setNativeAdListener. Its eCPM is reported on each event, and
     * it is wrapped on render success.
     */
    public final GMNativeAd nativeAd;

    public NativeExpressInteractionListener(NativeExpressLoadCallback loadCallback, GMNativeAd loadedAd) {
        this.loadCallback = loadCallback;
        this.nativeAd = loadedAd;
    }

    @Override
    public void onAdClick() {
        loadCallback.listener.onEcpmReceived(nativeAd.getShowEcpm());
        loadCallback.listener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        loadCallback.listener.onEcpmReceived(nativeAd.getShowEcpm());
        loadCallback.listener.onAdImpression();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure reports no eCPM, and the view argument is ignored.
        loadCallback.listener.onAdFailed(code, msg);
    }

    @Override
    public void onRenderSuccess(float width, float height) {
        loadCallback.listener.onEcpmReceived(nativeAd.getShowEcpm());
        // TTCombAdapter.showNativeView later casts these floats to int. It converts each one from
        // dp to pixels unless it equals -1 or -2.
        GmNativeHolder nativeHolder = new GmNativeHolder(nativeAd, width, height);
        loadCallback.listener.onDataReceived(nativeHolder);
    }

}
