/*
 * Stand-in for the GroMore ad SDK's GMAdSlotNative (the real SDK can't be had here): a native ad request. The
 * stand-in keeps what its answer is built from: the style (1 template, 2 self-rendered), the size and the count.
 */
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotNative {
    /** The style of a template ad, which the SDK renders into a view of its own. */
    public static final int STYLE_EXPRESS = 1;

    private final int adStyleType;
    private final int width;
    private final int height;
    private final int adCount;

    private GMAdSlotNative(Builder b) {
        adStyleType = b.adStyleType;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static final class Builder {
        private int adStyleType;
        private int width;
        private int height;
        private int adCount = 1;

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.NetworkOption option) {
            return this;
        }

        public Builder setAdStyleType(int type) {
            this.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
