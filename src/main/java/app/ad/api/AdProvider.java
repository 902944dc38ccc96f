package app.ad.api;

import android.app.Activity;
import android.view.ViewGroup;

import ad.base.JsonSerializable;
import ad.base.ListenerRegistry;
import ad.base.ServiceModule;

import org.json.JSONObject;

/**
 * 广告提供者
 */
public interface AdProvider extends ServiceModule, ListenerRegistry<AdListener>, JsonSerializable {
    /**
     * 处理配置
     * @param config 配置对象
     */
    void handleConfig(JSONObject config);

    /**
     * 按场景请求广告
     */
    boolean requestAd(String adKey, String scene);

    /**
     * 当前广告商广告是否可请求
     * @param mAdKey 广告 key
     * @param mAdType 广告类型
     * @param mWidth   宽
     * @param mHeight  高
     * @return true - 可请求，否则 - false
     */
    boolean loadAd(String mAdKey, String mAdType, int mWidth, int mHeight);

    /**
     * 当前广告商广告是否可加载
     */
    boolean isAdLoading(String mAdKey);

    boolean showInView(String mAdKey, ViewGroup mContainer);

    boolean isReady();

    boolean hasAd(String adId);

    boolean releaseAd(String adId);

    boolean showAdInActivity(Activity activity, String adId, String adType);

    void initSdks();
}
