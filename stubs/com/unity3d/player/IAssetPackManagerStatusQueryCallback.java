/*
 * Stand-in for the Unity engine's asset-pack status-query callback (com.unity3d.player), which ships only with the
 * Unity editor and can't be had here. Written from AssetPackManagerWrapper, which calls it.
 */
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback {
    void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
