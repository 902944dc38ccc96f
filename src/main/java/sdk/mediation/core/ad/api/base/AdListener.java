package sdk.mediation.core.ad.api.base;

import androidx.annotation.NonNull;

import app.ad.api.AdInfo;

/**
 * An ad listener (app.ad.api.AdListener) for classes that cannot extend AdListenerAdapter: every
 * event has an empty default.
 */
public interface AdListener extends app.ad.api.AdListener {
    @Override
    default void onSdkInitComplete() {
    }

    @Override
    default void onAdLoaded(@NonNull AdInfo info) {
    }

    @Override
    default void onAdFailed(@NonNull AdInfo info) {
    }

    @Override
    default void onAdImpression(@NonNull AdInfo info) {
    }

    @Override
    default void onAdClicked(@NonNull AdInfo info) {
    }

    @Override
    default void onAdComplete(@NonNull AdInfo info) {
    }

    @Override
    default void onAdReward(@NonNull AdInfo info) {
    }

    @Override
    default void onAdClosed(@NonNull AdInfo info) {
    }
}
