/*
 * Stand-in for the Kuaishou ad SDK's KsLoadManager (the real SDK can't be had here): each load answers later
 * on the main thread with the scene's ad count of ads built from the scene (position id, size), or with
 * onError for a missing or unknown position id.
 */
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import standin.StandIn;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        /** How many ads the request got, before they are handed on. */
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String msg);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        /** How many ads the request got, before they are handed on. */
        void onRequestResult(int adNumber);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        /** The loaded ads once they are ready to play. */
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);

        /** The loaded ads once they are ready to play. */
        void onRewardVideoResult(List<KsRewardVideoAd> ads);
    }

    /** What a request answers: its ads, or an error. */
    private interface Answer<T> {
        void ads(List<T> ads);

        void error(int code, String msg);
    }

    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, 1, s -> new KsSplashScreenAd(s.slotId()), new Answer<KsSplashScreenAd>() {
            @Override
            public void ads(List<KsSplashScreenAd> ads) {
                listener.onRequestResult(ads.size());
                listener.onSplashScreenAdLoad(ads.get(0));
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        load(scene, scene.adNum, KsDrawAd::new, new Answer<KsDrawAd>() {
            @Override
            public void ads(List<KsDrawAd> ads) {
                listener.onDrawAdLoad(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, scene.adNum, s -> new KsNativeAd(s.slotId()), new Answer<KsNativeAd>() {
            @Override
            public void ads(List<KsNativeAd> ads) {
                listener.onNativeAdLoad(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, scene.adNum, s -> new KsInterstitialAd(s.slotId()), new Answer<KsInterstitialAd>() {
            @Override
            public void ads(List<KsInterstitialAd> ads) {
                listener.onRequestResult(ads.size());
                listener.onInterstitialAdLoad(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, scene.adNum, KsFeedAd::new, new Answer<KsFeedAd>() {
            @Override
            public void ads(List<KsFeedAd> ads) {
                listener.onFeedAdLoad(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        load(scene, scene.adNum, s -> new KsFullScreenVideoAd(s.slotId()), new Answer<KsFullScreenVideoAd>() {
            @Override
            public void ads(List<KsFullScreenVideoAd> ads) {
                listener.onFullScreenVideoAdLoad(ads);
                listener.onFullScreenVideoResult(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        load(scene, scene.adNum, s -> new KsRewardVideoAd(s.slotId()), new Answer<KsRewardVideoAd>() {
            @Override
            public void ads(List<KsRewardVideoAd> ads) {
                listener.onRewardVideoAdLoad(ads);
                listener.onRewardVideoResult(ads);
            }

            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    /** Answers later with {@code count} ads (at least one) made from the scene, or the unknown-slot error. */
    private static <T> void load(KsScene scene, int count, Function<KsScene, T> make, Answer<T> answer) {
        StandIn.later(() -> {
            // Here a request fails only when the position id is unknown, and otherwise always
            // fills the full count. The real SDK requests ads over the network and can answer
            // onError when none are served.
            if (!StandIn.isKnownSlot(scene.slotId())) {
                answer.error(StandIn.ERROR_UNKNOWN_SLOT, StandIn.ERROR_UNKNOWN_SLOT_MSG);
                return;
            }
            List<T> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(make.apply(scene));
            answer.ads(ads);
        });
    }
}
