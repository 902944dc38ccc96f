/*
 * Forwards a native ad's click and show events to the AdEventListener held by its
 * NativeAdLoadListener. AdListenerHelper unbinds this object while the download tips dialog is
 * shown and binds it again when the dialog is dismissed.
 */
package ad.kuaishou;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

import app.ad.listener.AdListenerHelper;
import app.ad.listener.NativeAdInteractionListener;

public class NativeAdInteractionListenerImpl implements NativeAdInteractionListener {

    /**
     * Only its listener field is read, and a null listener turns each event into a no-op.
     */
    public final NativeAdLoadListener loadListener;

    public NativeAdInteractionListenerImpl(NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        // The passed click listener is never invoked, and false is returned for every dialog.
        return false;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (loadListener.listener != null) {
            loadListener.listener.onAdImpression();
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        AdListenerHelper.bindNativeListener(this);
    }

    @Override
    public void onDownloadTipsDialogShow() {
        AdListenerHelper.unbindNativeListener(this);
    }
}
