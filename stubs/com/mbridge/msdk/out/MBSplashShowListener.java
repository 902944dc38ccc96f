/* Stand-in for the Mintegral ad SDK's MBSplashShowListener (the real SDK can't be had here): what a shown splash reports. */
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onAdTick(MBridgeIds ids, long millisLeft);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);

    void onDismiss(MBridgeIds ids, int how);

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);
}
