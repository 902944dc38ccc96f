/*
 * Contract for a mediation configuration tied to one ad key: its keys, scene checks,
 * advance-request and loop settings, and impression limiting. It also holds shared string
 * identifiers for ad types, platforms and banner sizes.
 */
package cm.mediation.china.core.mediation.in;

import ad.base.Component;
import ad.base.JsonSerializable;

import java.io.Serializable;

public interface IMediationConfig extends Component, JsonSerializable, Serializable {

    /**
     * Ad type identifiers; VALUE_STRING_TYPE_UNKNOWN and VALUE_STRING_PLATFORM_UNKNOWN share the
     * same value.
     */
    String VALUE_STRING_TYPE_BANNER = "banner";
    String VALUE_STRING_TYPE_SPLASH = "splash";
    String VALUE_STRING_TYPE_INTERSTITIAL = "interstitial";
    String VALUE_STRING_TYPE_INTERSTITIAL_FULL = "interstitial_full";
    String VALUE_STRING_TYPE_INTERSTITIAL_HALF = "h_interstitial";
    String VALUE_STRING_TYPE_NATIVE_BANNER = "native_banner";
    String VALUE_STRING_TYPE_NATIVE = "native";
    String VALUE_STRING_TYPE_DRAW_AD = "draw_ad";
    String VALUE_STRING_TYPE_REWARDED_VIDEO = "rewarded_video";
    String VALUE_STRING_TYPE_FULLSCREEN_VIDEO = "fullscreen_video";
    String VALUE_STRING_TYPE_CUSTOM_NATIVE = "custom_native";
    String VALUE_STRING_TYPE_CUSTOM_SPLASH = "custom_splash";
    String VALUE_STRING_TYPE_NATIVEVERTICAL_VIDEO = "nativevertical_video";
    String VALUE_STRING_TYPE_UNKNOWN = "unknown";
    String VALUE_STRING_PLATFORM_TT = "tt";
    String VALUE_STRING_PLATFORM_KS = "ks";
    String VALUE_STRING_PLATFORM_BAIDU = "baidu";
    String VALUE_STRING_PLATFORM_BAIDU_AD = "baidu_ad";
    String VALUE_STRING_PLATFORM_MINTEGRAL = "mintegral";
    String VALUE_STRING_PLATFORM_GDT = "gdt";
    String VALUE_STRING_PLATFORM_GROWMORE = "tt_comb";
    String VALUE_STRING_PLATFORM_UNKNOWN = "unknown";
    String VALUE_STRING_BANNER_SIZE_SMALL = "small";
    String REFRESH_INTERVAL = "refreshInterval";
    String VALUE_STRING_BANNER_SIZE_MIDDLE = "middle";
    String VALUE_STRING_BANNER_SIZE_LARGE = "large";


    String getAdKey();

    String getPlanKey();

    /**
     * 是否支持请求广告场景
     *
     * @param scene 场景
     * @return 是否支持
     */
    boolean isSupportRequestScene(String scene);

    /**
     * 是否支持显示广告的场景
     *
     * @param scene 场景
     * @return 是否支持
     */
    boolean isSupportShowScene(String scene);

    boolean isAdvOpen();

    /**
     * In MediationConfig this defaults to 5000 and can be overridden by request_adv_wait_time.
     */
    long getAdvWaitTime();

    boolean isLoopShow();


    /**
     * In MediationConfig, canShowAd counts recorded impressions per time window and returns false
     * once any window reaches its limit; recordImpression adds the current time to that record.
     */
    boolean canShowAd();

    void recordImpression();

}
