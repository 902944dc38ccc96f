/*
 * Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (the real SDK can't be had here): how a full-screen
 * ad plays, built with KsVideoPlayConfig.Builder. The stand-in's ad screens have no video, so nothing
 * reads it.
 */
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    final boolean landscape;
    final boolean soundEnabled;

    KsVideoPlayConfig(Builder builder) {
        landscape = builder.landscape;
        soundEnabled = builder.soundEnabled;
    }

    public static class Builder {
        private boolean landscape;
        private boolean soundEnabled;

        public Builder showLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public Builder videoSoundEnable(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
