/*
 * Stand-in for the GroMore ad SDK's GMAdSlotFullVideo (the real SDK can't be had here): a full-screen video
 * request. The stand-in plays no video and serves the slot itself, so it keeps none of these.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotFullVideo {

    private GMAdSlotFullVideo() {
    }

    public static final class Builder {

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo();
        }
    }
}
