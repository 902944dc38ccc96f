/*
 * Plan-bound point whose coordinates can be moved after creation, unlike its parent. Equality and
 * hash come from UnModifyConfigPoint, so both follow the current x and y.
 */
package ad.mediation.loader;

import androidx.annotation.NonNull;

import cm.mediation.china.core.mediation.in.IAdPlan;

import app.ad.api.AdDimension;
import app.ad.api.AdPlanItem;

public class MutableConfigPoint extends UnModifyConfigPoint implements AdPlanItem {

    public MutableConfigPoint(@NonNull IAdPlan adPlan) {
        super(adPlan, 0, 0);
    }

    /**
     * Moving the point changes equals and hashCode, so an instance used as a map key must not be
     * moved while stored.
     */
    public void setPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        return "MutableConfigPoint(" + getAdPlan().toString() + "," + super.toString() + ")";
    }

    public MutableConfigPoint(@NonNull IAdPlan adPlan, int x, int y) {
        super(adPlan, x, y);
    }

    public MutableConfigPoint(@NonNull IAdPlan adPlan, @NonNull AdDimension dimension) {
        super(adPlan, dimension);
    }
}
