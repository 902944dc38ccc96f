/*
 * Reports loadCustomSplash's splash request to its AdEventListener, delivering the rendered splash
 * View rather than the CSJSplashAd. Load and render failures both become onAdFailed with the SDK
 * error's code and message, and load success alone sends nothing. The delivered View is what
 * showCustomSplashView binds.
 */
package ad.kuaishou;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import ad.callback.AdEventListener;

/**
 * Splash callbacks for loadCustomSplash. This listener delivers the splash View rather than the
 * CSJSplashAd.
 */
public class SplashViewLoadListener implements TTAdNative.CSJSplashAdListener {

    public final AdEventListener listener;

    public SplashViewLoadListener(TtAdPlatform platform, AdEventListener listener) {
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
        if (csjSplashAd == null) {
            return;
        }
        View splashView = csjSplashAd.getSplashView();
        // A null ad or a null splash view ends the call silently: no onDataReceived, no
        // onAdFailed, and no interaction listener is attached.
        if (splashView == null) {
            return;
        }
        if (listener != null) {
            listener.onDataReceived(splashView);
        }
        csjSplashAd.setSplashAdListener(new SplashViewInteractionListener(this));
    }

}
