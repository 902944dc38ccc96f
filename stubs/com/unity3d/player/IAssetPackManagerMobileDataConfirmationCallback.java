/*
 * Stand-in for the Unity engine's mobile-data confirmation callback (com.unity3d.player), which ships only with the
 * Unity editor and can't be had here. Written from AssetPackManagerWrapper, which calls it.
 */
package com.unity3d.player;

public interface IAssetPackManagerMobileDataConfirmationCallback {
    void onMobileDataConfirmationResult(boolean confirmed);
}
