/*
 * Read-only view of one ad's key, type, id, eCPM and pre-eCPM, plus its nullable config and plan.
 */
package app.ad.api;

import androidx.annotation.Nullable;

/**
 * 广告信息
 */
public interface AdInfo {
    String getAdKey();

    String getAdType();

    int getEcpm();

    String getAdId();

    String getPreEcpm();

    /**
     * 广告对象
     *
     * @return 广告对象
     */
    @Nullable
    AdConfig getAdItem();

    /**
     * 投放配置
     *
     * @return 投放配置
     */
    @Nullable
    AdPlanItem getPoint();
}
