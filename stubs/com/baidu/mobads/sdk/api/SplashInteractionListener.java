/* Stand-in for the Baidu ad SDK's SplashInteractionListener (the real SDK can't be had here): what a SplashAd reports. */
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheFailed();

    void onAdCacheSuccess();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onLpClosed();
}
