/*
 * Stand-in for the Unity engine's asset-pack download-status callback (com.unity3d.player), which ships only with
 * the Unity editor and can't be had here. Written from AssetPackManagerWrapper, which calls it.
 */
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback {
    void onStatusUpdate(String packName, int status, long totalBytes, long downloadedBytes, int progressPercent,
            int errorCode);
}
