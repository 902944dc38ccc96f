package app.ad.api;

import androidx.annotation.NonNull;

/**
 * 广告监听事件
 */
public interface AdListener {
    /**
     * sdk初始化成功
     */
    void onSdkInitComplete();

    /**
     * 广告加载完成
     *
     * @param info 广告信息
     */
    void onAdLoaded(@NonNull AdInfo info);

    /**
     * 广告加载失败
     *
     * @param info 广告信息
     */
    void onAdFailed(@NonNull AdInfo info);

    /**
     * 广告影响次数统计
     *
     * @param info 广告信息
     */
    void onAdImpression(@NonNull AdInfo info);

    /**
     * 广告点击
     *
     * @param info 广告信息
     */
    void onAdClicked(@NonNull AdInfo info);

    /**
     * 广告播放完成
     *
     * @param info 广告信息
     */
    void onAdComplete(@NonNull AdInfo info);

    /**
     * 广告奖励
     *
     * @param info 广告信息
     */
    void onAdReward(@NonNull AdInfo info);

    /**
     * 广告关闭
     *
     * @param info 广告信息
     */
    void onAdClosed(@NonNull AdInfo info);
}
