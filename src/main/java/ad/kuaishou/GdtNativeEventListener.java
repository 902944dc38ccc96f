/*
 * Forwards the events of one native unified ad to the AdEventListener held by the
 * GdtNativeLoadListener that created it. Impressions and clicks pass straight through. An error
 * first destroys the ad data, then is reported as a failure.
 */
package ad.kuaishou;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

public class GdtNativeEventListener implements NativeADEventListener {
    /**
     * The listener is read from loadListener at each event, and a null listener leaves events
     * unreported.
     */
    public final GdtNativeLoadListener loadListener;
    public final NativeUnifiedADData data;
    public GdtNativeEventListener(GdtNativeLoadListener loadListener, NativeUnifiedADData data) {
        this.loadListener=loadListener;
        this.data=data;
    }
    @Override
    public void onADExposed() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdImpression();
        }
    }
    @Override
    public void onADClicked() {
        if (loadListener.listener != null) {
            loadListener.listener.onAdClicked();
        }
    }

    @Override
    public void onADError(AdError adError) {
        // An ad error destroys this ad data and is reported to the listener.
        data.destroy();
        if (loadListener.listener != null) {
            loadListener.listener.onAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
    @Override
    public void onADStatusChanged() {

    }
}
