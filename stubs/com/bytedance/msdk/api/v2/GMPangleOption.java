/*
 * Stand-in for the GroMore ad SDK's GMPangleOption (the real SDK can't be had here): settings for the Pangle
 * network. The stand-in shows no notifications, plays no video and downloads nothing, so it keeps none of them.
 */
package com.bytedance.msdk.api.v2;

public final class GMPangleOption {

    private GMPangleOption() {
    }

    public static final class Builder {

        public Builder setIsPaid(boolean paid) {
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        public Builder setKeywords(String keywords) {
            return this;
        }

        public GMPangleOption build() {
            return new GMPangleOption();
        }
    }
}
