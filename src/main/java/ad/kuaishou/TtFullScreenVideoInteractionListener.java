/*
 * Created by TtFullScreenVideoLoadListener when an ad loads. Each callback reads the owner's
 * listener, which may be null, and relays show, bar click, close and completion.
 */
package ad.kuaishou;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Maps full-screen video events onto the app listener.
 */
public class TtFullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final TtFullScreenVideoLoadListener owner;

    public TtFullScreenVideoInteractionListener(TtFullScreenVideoLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdShow() {
        // A null listener drops the event silently; the same check guards every relayed callback.
        if (owner.listener != null) {
            owner.listener.onAdImpression();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (owner.listener != null) {
            owner.listener.onAdClicked();
        }
    }

    @Override
    public void onAdClose() {
        if (owner.listener != null) {
            owner.listener.onAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        if (owner.listener != null) {
            // Completion is forwarded as onAdComplete; onSkippedVideo forwards nothing.
            owner.listener.onAdComplete();
        }
    }

}
