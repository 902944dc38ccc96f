package app.ad.api;

import ad.base.Component;

import ad.base.JsonSerializable;

/**
 * 广告配置
 */
public interface AdConfig extends Component, JsonSerializable {
    /**
     * 广告平台
     *
     * @return 广告平台
     */
    String getAdType();

    /**
     * 是否竞价
     *
     * @return 是否竞价
     */
    boolean isBidding();

    /**
     * 是否遮罩
     *
     * @return 是否遮罩
     */
    boolean isMasked();

    /**
     * 广告位id
     *
     * @return 广告位id
     */
    String getAdId();

    /**
     * 获取请求超时时间
     *
     * @return 超时时间
     */
    int getTimeout();

    /**
     * 广告应用id
     *
     * @return 广告应用id
     */
    String getAppId();

    /**
     * 是否视频广告
     *
     * @return 是否视频广告
     */
    boolean isVideo();

    /**
     * 视频是否有声音
     *
     * @return 视频是否有声音
     */
    boolean isVideoSoundEnabled();

    /**
     * 广告平台 key
     *
     * @return 广告平台 key
     */
    String getPlatform();

    /**
     * 广告缓存时间
     *
     * @return 广告缓存时间
     */
    long getExpireTime();

    /**
     * 遮罩时间
     *
     * @return 遮罩时间
     */
    long getMaskTime();
}
