package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.callback.AdEventListener;

import java.util.List;

/**
 * Load callbacks for loadBanner. Only the first ad is rendered, with a 5 second render
 * timeout.
 */
public class BannerExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdEventListener listener;
    public final Runnable timeoutTask;
    /** Set when the timeout has reported failure; a render that ends later is then not reported. */
    public boolean timedOut;
    /**
     * Carousel interval in seconds, taken from loadBanner's time argument.
     */
    public final int slideInterval;
    public final TtAdPlatform platform;

    public BannerExpressLoadListener(TtAdPlatform platform, AdEventListener listener, int slideInterval) {
        this.platform = platform;
        this.listener = listener;
        this.slideInterval = slideInterval;
        this.timeoutTask = () -> {
            timedOut = true;
            onError(-1, "timer out");
        };
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.size() == 0) {
            onError(-1, "list is empty");
            return;
        }
        TTNativeExpressAd ad = ads.get(0);
        // Applied only from 30 to 120 seconds, converted to milliseconds; for example, 60 becomes
        // 60000. Other values leave the interval unset.
        if (slideInterval >= 30 && slideInterval <= 120) {
            ad.setSlideIntervalTime(slideInterval * 1000);
        }
        // Armed before render and removed by either render callback in
        // BannerExpressInteractionListener.
        platform.mainHandler.postDelayed(timeoutTask, 5000);
        ad.setExpressInteractionListener(new BannerExpressInteractionListener(this, ad));
        ad.render();
    }

}
