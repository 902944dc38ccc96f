/* Stand-in for the Mintegral ad SDK's NativeAdvancedAdListener (the real SDK can't be had here): what an MBNativeAdvancedHandler reports. */
package com.mbridge.msdk.out;

public interface NativeAdvancedAdListener {
    void closeFullScreen(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void onLoadFailed(MBridgeIds ids, String message);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClose(MBridgeIds ids);
}
