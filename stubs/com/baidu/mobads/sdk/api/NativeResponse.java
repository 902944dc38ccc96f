/*
 * Stand-in for the Baidu ad SDK's NativeResponse (the real SDK can't be had here): one self-rendered feed ad, as
 * BaiduNativeManager.loadFeedAd delivers it; XAdNativeResponse is the stand-in's one kind.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public interface NativeResponse {
    String getECPMLevel();

    /** True until the ad has been shown: an ad is shown once. */
    boolean isAdAvailable(Context context);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onAdUnionClick();

        void onADStatusChanged();

        void onAdClick();
    }

    interface AdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionShow();

        void onADPermissionClose();

        void onADPrivacyClick();
    }

    enum MaterialType {
        VIDEO("video"),
        NORMAL("normal");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
