package app.ad.api;

/**
 * 广告宽高
 */
public interface AdDimension {
    /**
     * 广告宽度
     *
     * @return 宽度
     */
    int getWidth();

    /**
     * 广告高度
     *
     * @return 广告高度
     */
    int getHeight();
}
