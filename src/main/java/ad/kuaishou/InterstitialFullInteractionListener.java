/*
 * Every event is read through the load callback's public fields, so this listener works only after
 * that callback has been built with both its listener and its ad. InterstitialFullLoadCallback
 * installs it when the ad is cached. The left-application, opened, video-error and skipped-video
 * events are received but dropped, so the caller never hears of them.
 */
package ad.kuaishou;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

/**
 * Maps full-screen interstitial events to the listener, reporting eCPM from the load callback's ad
 * before each event. Video end maps to onAdComplete and reward verification to onAdReward,
 * as in TTCombAdapter.
 */
public class InterstitialFullInteractionListener implements GMInterstitialFullAdListener {

    /**
     * Shared with the load callback that created this listener. Each forwarding method reads the
     * caller's listener and the loaded ad from it, so neither is copied here.
     */
    public final InterstitialFullLoadCallback loadCallback;

    public InterstitialFullInteractionListener(InterstitialFullLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onInterstitialFullShow() {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        loadCallback.listener.onAdImpression();
    }

    @Override
    public void onInterstitialFullShowFail(@NonNull AdError error) {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        // A show failure goes through the same onAdFailed path as a load failure, with the SDK's
        // code and message. Unlike a load failure, it is preceded by an eCPM report.
        loadCallback.listener.onAdFailed(error.code, error.message);
    }

    @Override
    public void onInterstitialFullClick() {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        loadCallback.listener.onAdClicked();
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onInterstitialFullClosed() {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        loadCallback.listener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        loadCallback.listener.onAdComplete();
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify(@NonNull RewardItem rewardItem) {
        loadCallback.listener.onEcpmReceived(loadCallback.interstitialFullAd.getShowEcpm());
        loadCallback.listener.onAdReward();
    }

}
