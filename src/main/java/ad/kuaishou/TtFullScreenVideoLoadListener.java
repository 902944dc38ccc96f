/*
 * Passes the outcome of a full-screen video load to one AdEventListener: an error becomes
 * onAdFailed with the SDK's code and message, and a loaded ad becomes onDataReceived. The
 * interaction listener built on load points back here, so later show events reach the same
 * listener.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.callback.AdEventListener;

/**
 * Load callbacks for loadFullScreenVideo. The TTFullScreenVideoAd is delivered directly, for
 * showFullScreenVideo.
 */
public class TtFullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final AdEventListener listener;

    public TtFullScreenVideoLoadListener(TtAdPlatform platform, AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // A null ad ends the load without any callback to the listener.
        if (ad == null) {
            return;
        }
        // The interaction listener is attached before the ad is handed out, so show events are
        // wired from the start.
        ad.setFullScreenVideoAdInteractionListener(new TtFullScreenVideoInteractionListener(this));
        if (listener != null) {
            listener.onDataReceived(ad);
        }
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
    }

}
