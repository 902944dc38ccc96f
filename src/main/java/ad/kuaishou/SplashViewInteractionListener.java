/*
 * Forwards show, click and close events of the splash ad delivered by SplashViewLoadListener to
 * that owner's AdEventListener as impression, click and close. Every close type maps to onAdClose.
 * A null listener drops each event.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashViewInteractionListener implements CSJSplashAd.SplashAdListener {

    public final SplashViewLoadListener owner;

    public SplashViewInteractionListener(SplashViewLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        if (owner.listener != null) {
            owner.listener.onAdClose();
        }
    }

}
