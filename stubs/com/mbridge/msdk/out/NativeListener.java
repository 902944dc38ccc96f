/* Stand-in for the Mintegral ad SDK's NativeListener (the real SDK can't be had here): holds what an MBNativeHandler reports. */
package com.mbridge.msdk.out;

import java.util.List;

public final class NativeListener {
    private NativeListener() {
    }

    public interface NativeAdListener {
        void onAdFramesLoaded(List<Frame> frames);

        void onAdLoaded(List<Campaign> campaigns, int count);

        void onLoggingImpression(int count);

        void onAdClick(Campaign campaign);

        void onAdLoadError(String message);
    }
}
