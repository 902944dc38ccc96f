/*
 * Ties a grid point to its ad plan and uses both as its identity: two points are equal when their
 * plans are equal and AdPoint equality holds. This lets it key the manager's ad cache.
 */
package ad.mediation.loader;

import androidx.annotation.NonNull;

import cm.mediation.china.core.mediation.in.IAdPlan;

import app.ad.api.AdDimension;
import app.ad.api.AdPlanItem;

public class UnModifyConfigPoint extends AdPoint implements AdPlanItem {
    public IAdPlan adPlan;

    public UnModifyConfigPoint(@NonNull IAdPlan adPlan, @NonNull AdDimension dimension) {
        super(dimension);
        this.adPlan = adPlan;
    }

    public UnModifyConfigPoint(@NonNull IAdPlan adPlan, int x, int y) {
        super(x, y);
        this.adPlan = adPlan;
    }

    @Override
    public IAdPlan getAdPlan() {
        return this.adPlan;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        // Accepts any AdPlanItem, not only this class; for example, a MutableConfigPoint with the
        // same plan and coordinates equals this one. A point with a null plan equals only itself.
        return obj instanceof AdPlanItem && adPlan != null && adPlan.equals(((AdPlanItem) obj).getAdPlan()) && super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Adds AdPoint's hash to the plan's hash, so it needs a non-null plan.
        return super.hashCode() + adPlan.hashCode();
    }


    @NonNull
    @Override
    public String toString() {
        return "UnModifyConfigPoint(" + adPlan.toString() + "," + super.toString() + ")";
    }
}
