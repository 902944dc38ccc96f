package app.ad.api;

/**
 * 广告监听utils
 */
public final class AdListenerUtils {
    /**
     * 通知事件
     *
     * @param t    监听者
     * @param info 广告信息
     */
    public static void notifyAdLoaded(AdListener t, AdInfo info) {
    }

    /**
     * 通知事件
     *
     * @param t    监听者
     * @param info 广告信息
     */
    public static void notifyAdFailed(AdListener t, AdInfo info) {
    }

    /**
     * 通知事件
     *
     * @param t    监听者
     * @param info 广告信息
     */
    public static void notifyAdReward(AdListener t, AdInfo info) {
    }

    /**
     * 通知sdk初始化
     *
     * @param t 监听者
     */
    public static void notifySdkInit(AdListener t) {
    }
}
