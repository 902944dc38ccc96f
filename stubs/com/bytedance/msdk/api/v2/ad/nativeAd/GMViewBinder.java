/*
 * Stand-in for the GroMore ad SDK's GMViewBinder (the real SDK can't be had here): names the views of the app's
 * native ad layout. The stand-in fills only the media view; the app binds title, images and button itself.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public final class GMViewBinder {
    final int mediaViewId;

    private GMViewBinder(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }

    public static final class Builder {
        private int mediaViewId;

        public Builder(int layoutId) {
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder logoLayoutId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder groupImage1Id(int id) {
            return this;
        }

        public Builder groupImage2Id(int id) {
            return this;
        }

        public Builder groupImage3Id(int id) {
            return this;
        }

        public Builder mediaViewIdId(int id) {
            this.mediaViewId = id;
            return this;
        }

        public GMViewBinder build() {
            return new GMViewBinder(mediaViewId);
        }
    }
}
