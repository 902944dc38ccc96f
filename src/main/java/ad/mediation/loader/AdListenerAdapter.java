/*
 * Gives AdListener implementations empty defaults for impression, click, load, close, complete,
 * reward and failure, so subclasses override only the callbacks they need. SDK init completion is
 * the one callback with behavior: it hands this listener to AdListenerUtils.notifySdkInit.
 */
package ad.mediation.loader;

import androidx.annotation.NonNull;

import app.ad.api.AdInfo;
import app.ad.api.AdListener;
import app.ad.api.AdListenerUtils;

public abstract class AdListenerAdapter implements AdListener {
    @Override
    public void onSdkInitComplete() {
        AdListenerUtils.notifySdkInit(this);
    }

    @Override
    public void onAdImpression(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdClicked(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdLoaded(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdClosed(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdComplete(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdReward(@NonNull AdInfo adInfo) {

    }

    @Override
    public void onAdFailed(@NonNull AdInfo adInfo) {

    }
}
