/*
 * Stand-in for the GroMore ad SDK's GMAdSlotInterstitial (the real SDK can't be had here): an interstitial
 * request. The stand-in's interstitial fills the screen and serves the slot itself, so it keeps none of these.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotInterstitial {

    private GMAdSlotInterstitial() {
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

        public GMAdSlotInterstitial build() {
            return new GMAdSlotInterstitial();
        }
    }
}
