/*
 * Stand-in for the GroMore ad SDK's GMAdSlotSplash (the real SDK can't be had here): a splash request. The
 * stand-in's splash fills the container it is shown in and plays no sound, so it keeps none of these settings.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotSplash {

    private GMAdSlotSplash() {
    }

    public static final class Builder {

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preload) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setTimeOut(int timeoutMs) {
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash();
        }
    }
}
