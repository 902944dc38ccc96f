/*
 * Stand-in for the Baidu ad SDK's FullScreenVideoAd (the real SDK can't be had here): load() answers later on
 * the main thread (onAdLoaded then onVideoDownloadSuccess; an unknown ad place gives onAdFailed). show() opens a
 * plain full-screen ad naming the place: onAdShow when it opens, onAdClick when tapped, and when it is closed
 * playCompletion, then onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class FullScreenVideoAd extends BdVideoAd {
    private final FullScreenVideoAdListener listener;

    /** {@code option} is kept as given: the stand-in plays no video. */
    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean option) {
        super(context, adPlaceId);
        this.listener = listener;
    }

    @Override
    void failed(String reason) {
        listener.onAdFailed(reason);
    }

    @Override
    void loaded() {
        listener.onAdLoaded();
        listener.onVideoDownloadSuccess();
    }

    @Override
    void shown() {
        listener.onAdShow();
    }

    @Override
    void clicked() {
        listener.onAdClick();
    }

    @Override
    void closed() {
        listener.playCompletion();
        listener.onAdClose(1f);
    }

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playProgress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void playCompletion();

        void onAdLoaded();

        void onAdSkip(float playProgress);

        void onVideoDownloadFailed();
    }
}
