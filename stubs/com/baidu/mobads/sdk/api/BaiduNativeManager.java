/*
 * Stand-in for the Baidu ad SDK's BaiduNativeManager (the real SDK can't be had here): loads template
 * (ExpressResponse) and feed (XAdNativeResponse) ads for one ad place. Each load answers later on the main thread
 * with one ad built from the request; an unknown ad place gives onNativeFail.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onNativeFail(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            List<ExpressResponse> ads = new ArrayList<>();
            ads.add(new ExpressResponse(context, adPlaceId));
            listener.onNativeLoad(ads);
        });
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandIn.later(() -> {
            if (!StandIn.isKnownSlot(adPlaceId)) {
                listener.onNativeFail(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            List<NativeResponse> ads = new ArrayList<>();
            ads.add(new XAdNativeResponse(adPlaceId));
            listener.onNativeLoad(ads);
        });
    }

    public interface ExpressAdListener {
        void onNativeFail(int code, String message);

        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
