package ad.callback;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public interface AdEventListener {
    /**
     * 广告播放完成时调用
     */
    void onAdComplete();
    /**
     * 广告曝光时调用
     */
    void onAdImpression();
    /**
     * 广告被点击时调用
     */
    void onAdClicked();


    /**
     * 广告请求已发出时调用（数据通过 onDataReceived 返回）
     */
    void onRequestStarted();
    /**
     * 广告失败时调用
     * @param code 错误码
     * @param msg 错误信息
     */
    void onAdFailed(int code,String msg);
    /**
     * 广告关闭时调用
     */
    void  onAdClose();


    /**
     * ecpm 获取回调
     */
    void  onEcpmReceived(GMAdEcpmInfo ecpm);

    /**
     * 广告奖励发放时调用
     */
    void  onAdReward();
    /**
     * 预估价格(ecpm)获取回调
     * @param preEcpm 预估价格
     */
    void onPreEcpmReceived(String preEcpm);


    /**
     * Catch-all callback with an untyped payload; receivers must check its runtime type and
     * tolerate null, since nothing here forbids it.
     */
    void  onDataReceived(Object data);

}
