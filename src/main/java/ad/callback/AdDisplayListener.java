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
     * 展示插屏广告的接口
     * @param data 广告数据类
     * @param activity Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean showInterstitial(AdBean data, Activity activity);

    /**
     * 展示原生广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @param extras Bundle对象，包含额外的参数
     * @return 是否展示成功的布尔值
     */
    boolean showNativeView(AdBean data, ViewGroup parent, @Nullable Bundle extras);

    /**
     * 展示横幅广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showBannerView(AdBean data, ViewGroup parent);

    /**
     * 展示激励视频广告的接口
     * @param data 广告数据类
     * @param activity Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean  showRewardVideo(AdBean data, Activity activity, boolean bidding);

    /**
     * 绑定原生广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否绑定成功的布尔值
     */
    boolean bindNativeView(AdBean data, ViewGroup parent);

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
     * 展示开屏广告的接口
     * @param data 广告数据类
     * @param parent Activity对象，用于展示广告
     * @return 是否展示成功的布尔值
     */
    boolean showSplash(AdBean data, Activity parent, boolean bidding);

    /**
     * 加载原生模板广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showNativeExpress(AdBean data, ViewGroup parent, @Nullable Bundle params);
    /**
     * 加载瀑布流广告的接口
     * @return 是否加载成功的布尔值
     */
    boolean loadWithRetry(String data, AdEventListener listener, boolean bidding);

    /**
     * 销毁广告数据的接口
     * @param data 广告数据类
     * @return 是否销毁的布尔值
     */
    boolean destroyAd(AdBean data);

    /**
     * 加载广告的接口
     * @return 是否加载成功的布尔值
     */
    boolean loadAdWithListener(String adData, AdEventListener listener);

    /**
     * 加载插屏广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadInterstitial(String data, AdEventListener mAdPlayCallback);

    /**
     * 加载开屏广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadSplash(String data, AdEventListener mAdPlayCallback, boolean bidding);

    /**
     * 加载横幅广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadBanner( String data, int width, int height,AdEventListener mAdPlayCallback);

    /**
     * 加载自定义原生广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadCustomNative( String data, int width, int height,AdEventListener mAdPlayCallback);

    /**
     * 加载奖励视频广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否加载成功的布尔值
     */
    boolean loadRewardAd(String data, int width, int height,AdEventListener mAdPlayCallback);


    /**
     * Shows the ad described by page inside the given activity; like the other show methods it
     * reports the outcome as a boolean and takes no callback.
     */
    boolean  showOnActivity(AdBean page, Activity parent);

    /**
     * Full-screen entry taking the same arguments as showOnActivity; keep it apart from
     * showFullScreen, since callers choose between them by name.
     */
    boolean  showPopup(AdBean page, Activity parent);

    /**
     * Renders a draw-format ad into a container.
     */
    boolean  showDrawView(AdBean page, ViewGroup parent);

    /**
     * 判断广告SDK是否就绪
     *
     * @return 布尔类型变量
     */
    boolean isReady();

    /**
     * 请求广告的接口
     * @param mAdPlayCallback 回调接口
     * @return 是否请求成功的布尔值
     */
    boolean requestAd(String adData, AdEventListener mAdPlayCallback);

    // 预加载广告
    boolean preloadAd(String adId, int width, int height, AdEventListener adEventListener);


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
     * Second full-screen entry with the same signature as showPopup; implementations must
     * provide both, as neither has a default body.
     */
    boolean  showFullScreen(AdBean page, Activity parent);

    /**
     * 展示内联广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否展示成功的布尔值
     */
    boolean showInlineView(AdBean data, ViewGroup parent);
    // 加载具有不同优先级的广告
    boolean loadWithPriority(String adId, int timeout, String appId, int width, int height, AdEventListener adEventListener);

    // 请求具有特定尺寸的广告
    boolean requestAdWithSize(String adId, int width, int height, AdEventListener adEventListener);

    // 使用缓存加载广告
    boolean loadWithCache(String adId, int refreshInterval, boolean isCacheEnabled, AdEventListener adEventListener);
    /**
     * 渲染广告视图
     * @param adData 广告位实体类
     * @param adViewContainer 视图容器ViewGroup
     * @return 是否渲染成功的布尔值
     */
    boolean renderView(AdBean adData, ViewGroup adViewContainer);
    /**
     * 绑定横幅广告的接口
     * @param data 广告数据类
     * @param parent 广告视图的父ViewGroup
     * @return 是否绑定成功的布尔值
     */
    boolean bindBannerView(AdBean data, ViewGroup parent);
    /**
     * 预加载全屏广告
     *
     * @param adId 广告位ID
     * @param width 广告宽度
     * @param height 广告高度
     * @param adEvent 广告事件监听
     */
    boolean preloadFullScreen(String adId, int width, int height, AdEventListener adEvent);

    /**
     * 在容器中显示广告
     *
     * @param adData 广告数据类
     * @param adViewContainer 视图容器对象
     */
    boolean showInContainer(AdBean adData, ViewGroup adViewContainer);
}
