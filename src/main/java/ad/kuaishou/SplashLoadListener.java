/*
 * Reports the outcome of loadSplash's request to its AdEventListener. Load failure and render
 * failure both become onAdFailed with the SDK error's code and message. Load success alone sends
 * nothing, because the ad is handed out only once it has rendered. A rendered CSJSplashAd is
 * delivered as is, and showSplashView binds it.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import ad.callback.AdEventListener;

/**
 * Splash load callbacks for loadSplash. It hands out the CSJSplashAd itself and wires its
 * interaction callbacks.
 */
public class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final AdEventListener listener;
    public final TtAdPlatform platform;

    public SplashLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    @Override
    public void onSplashLoadSuccess() {
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        if (listener != null) {
            listener.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        if (listener != null) {
            listener.onAdFailed(csjAdError.getCode(), csjAdError.getMsg());
        }
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        // A null ad returns here without any callback, so the caller hears neither success nor
        // failure.
        if (csjSplashAd == null) {
            return;
        }
        if (listener != null) {
            listener.onDataReceived(csjSplashAd);
        }
        // The interaction listener is attached only after onDataReceived has returned.
        csjSplashAd.setSplashAdListener(new SplashAdInteractionListener(this));
    }

}
