/*
 * Stand-in for the GroMore ad SDK's GMAdSlotInterstitialFull (the real SDK can't be had here): a full-screen
 * interstitial request. The stand-in's ad fills the screen, plays no sound and serves the slot itself, so it
 * keeps none of these.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitialFull {

    private GMAdSlotInterstitialFull() {
    }

    public static final class Builder {

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
