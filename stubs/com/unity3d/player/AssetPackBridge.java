/*
 * Stand-in for the Unity engine's asset-pack bridge interface (com.unity3d.player), which ships only with the Unity
 * editor and can't be had here. Written from AssetPackManagerWrapper, which implements it for the engine.
 */
package com.unity3d.player;

import android.app.Activity;

public interface AssetPackBridge {
    void queryPackStatus(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void requestDownloadStatus(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void cancelPacks(String[] packNames);

    Object registerListener(IAssetPackManagerDownloadStatusCallback callback);

    void unregisterListener(Object listener);

    void removePack(String packName);

    void showMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    String getPackPath(String packName);
}
