/* Stand-in for the Mintegral ad SDK's SDKInitStatusListener (the real SDK can't be had here): the answer to MBridgeSDK.init. */
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail(String message);
}
