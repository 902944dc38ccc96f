/*
 * Callback contract for ad events, passed as strings: each carries the ad value and channel name,
 * failure adds an error code and description, and impression adds a time string.
 */
package com.alvaza.bridge;

public interface IAdCallback {
    /**
     * 广告SDK初始化完成
     */
    void onInitAsyncComplete(String adKey);

    /**
     * 广告填充
     */
    void onAdLoaded(String value, String channelName);

    /**
     * 广告加载失败
     */
    void onAdFailed(String value, String channelName, int errorCode, String errorDesc);

    /**
     * 广告展示
     */
    void onAdImpression(String value, String time, String channelName);

    /**
     * 广告完成
     */
    void onAdComplete(String value, String channelName, String errorDesc);

    /**
     * 广告获得奖励
     */
    void onAdReward(String value, String channelName, String errorDesc);

    /**
     * 广告的关闭
     */
    void onAdClose(String value, String channelName, String errorDesc);

    /**
     * 广告的点击
     */
    void onAdClick(String value, String channelName, String errorDesc);
}
