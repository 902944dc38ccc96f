package app.ad.api;

import cm.mediation.china.core.mediation.in.IAdPlan;

/**
 * 广告投放规则
 */
public interface AdPlanItem extends AdDimension {
    /**
     * 投放方案
     *
     * @return 投放方案
     */
    public IAdPlan getAdPlan();
}
