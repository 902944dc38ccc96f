package ad.callback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.mediation.china.bean.AdBean;

import ad.base.ServiceModule;
import ad.holder.AdHolder;
import ad.wrapper.NativeAdRenderer;

/**
 * 广告显示监听器
 */
public interface AdDisplayListener
        extends ServiceModule {
    /**
     * 展示全屏插屏广告的接口
     * @param data 广告数据类
     * @param activity Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean showInterstitialFull(AdBean data, Activity activity);

    /**
     * 展示自定义原生广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @param extras Bundle对象，包含额外的参数
     * @return 是否展示成功的布尔值
     */
    boolean showCustomNativeView(AdBean data, ViewGroup parent, @Nullable Bundle extras);

    /**
     * 展示横幅广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showBannerView(AdBean data, ViewGroup parent);

    /**
     * 展示全屏视频广告的接口
     * @param data 广告数据类
     * @param activity Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean  showFullScreenVideo(AdBean data, Activity activity, boolean bidding);

    /**
     * 在容器中展示原生竖版视频广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否绑定成功的布尔值
     */
    boolean showNativeVerticalVideoView(AdBean data, ViewGroup parent);

    /**
     * 创建原生广告的接口
     * @param context 上下文对象
     * @param extras Bundle对象，包含额外的参数
     * @param holder 广告操作类
     * @return 创建的NativeAdRenderer对象
     */
    @Nullable
    NativeAdRenderer createNativeView(@NonNull Context context, @Nullable Bundle extras, @NonNull AdHolder holder);

    /**
     * 展示激励视频广告的接口
     * @param data 广告数据类
     * @param parent Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean showRewardVideo(AdBean data, Activity parent, boolean bidding);

    /**
     * 展示原生横幅广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showNativeBannerView(AdBean data, ViewGroup parent, @Nullable Bundle params);
    /**
     * 加载激励视频广告的接口
     * @return 是否加载成功的布尔值
     */
    boolean loadRewardVideo(String data, AdEventListener listener, boolean bidding);

    /**
     * 销毁广告数据的接口
     * @param data 广告数据类
     * @return 是否销毁的布尔值
     */
    boolean destroyAd(AdBean data);

    /**
     * 加载开屏广告的接口
     * @return 是否加载成功的布尔值
     */
    boolean loadSplash(String adData, AdEventListener listener);

    /**
     * 加载原生竖版视频广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadNativeVerticalVideo(String data, AdEventListener mAdPlayCallback);

    /**
     * 加载全屏视频广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadFullScreenVideo(String data, AdEventListener mAdPlayCallback, boolean bidding);

    /**
     * 加载全屏插屏广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadInterstitialFull( String data, int width, int height,AdEventListener mAdPlayCallback);

    /**
     * 加载自定义原生广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadCustomNative( String data, int width, int height,AdEventListener mAdPlayCallback);

    /**
     * 加载h_interstitial插屏广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadHInterstitial(String data, int width, int height,AdEventListener mAdPlayCallback);


    /**
     * Shows the interstitial described by page inside the given activity; like the other show methods it
     * reports the outcome as a boolean and takes no callback.
     */
    boolean  showInterstitial(AdBean page, Activity parent);

    /**
     * Full-screen entry taking the same arguments as showInterstitial; keep it apart from
     * showHInterstitial, since callers choose between them by name.
     */
    boolean  showNativeVerticalVideo(AdBean page, Activity parent);

    /**
     * Renders an interstitial into a container.
     */
    boolean  showInterstitialView(AdBean page, ViewGroup parent);

    /**
     * 判断广告SDK是否就绪
     *
     * @return 布尔类型变量
     */
    boolean isReady();

    /**
     * 加载自定义开屏广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否请求成功的布尔值
     */
    boolean loadCustomSplash(String adData, AdEventListener mAdPlayCallback);

    // 预加载插屏广告
    boolean loadInterstitial(String adId, int width, int height, AdEventListener adEventListener);


    /**
     * Takes an untyped payload, so implementations must check the runtime type before casting.
     */
    boolean onResultReceived(Object ad);


    /**
     * 获取广告平台的接口
     * @return 广告平台的字符串
     */
    String getAdPlatform();

    /**
     * Second full-screen entry with the same signature as showNativeVerticalVideo; implementations must
     * provide both, as neither has a default body.
     */
    boolean  showHInterstitial(AdBean page, Activity parent);

    /**
     * 在容器中展示开屏广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showSplashView(AdBean data, ViewGroup parent);
    // 加载横幅广告
    boolean loadBanner(String adId, int timeout, String appId, int width, int height, AdEventListener adEventListener);

    // 加载Draw广告
    boolean loadDrawAd(String adId, int width, int height, AdEventListener adEventListener);

    // 加载原生横幅广告
    boolean loadNativeBanner(String adId, int refreshInterval, boolean isCacheEnabled, AdEventListener adEventListener);
    /**
     * 在容器中展示自定义开屏广告
     * @param adData 广告位实体类
     * @param adViewContainer 视图容器ViewGroup
     * @return 是否渲染成功的布尔值
     */
    boolean showCustomSplashView(AdBean adData, ViewGroup adViewContainer);
    /**
     * 展示原生广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否绑定成功的布尔值
     */
    boolean showNativeView(AdBean data, ViewGroup parent);
    /**
     * 预加载原生广告
     *
     * @param adId 广告位ID
     * @param width 广告宽度
     * @param height 广告高度
     * @param adEvent 广告事件监听
     */
    boolean loadNative(String adId, int width, int height, AdEventListener adEvent);

    /**
     * 在容器中显示Draw广告
     *
     * @param adData 广告数据类
     * @param adViewContainer 视图容器对象
     */
    boolean showDrawAdView(AdBean adData, ViewGroup adViewContainer);
}
