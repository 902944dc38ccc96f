/*
 * Stand-in for the Kuaishou ad SDK's KsScene (the real SDK can't be had here): one ad request, its position
 * id, ad count and size (pixels), built with KsScene.Builder.
 */
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;
    final int width;
    final int height;

    KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        height = builder.height;
    }

    /** The position id as the networks write slot ids; "" for no id (0 or less). */
    String slotId() {
        return posId > 0 ? Long.toString(posId) : "";
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private int height;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
