/* Stand-in for the Mintegral ad SDK's MBSplashLoadListener (the real SDK can't be had here): what a splash load reports. */
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void isSupportZoomOut(MBridgeIds ids, boolean supported);

    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void onLoadFailed(MBridgeIds ids, String message, int requestType);
}
