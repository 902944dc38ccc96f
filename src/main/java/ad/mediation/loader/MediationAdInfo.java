/*
 * BaseAdLoader builds one of these per loader and hands it to listeners with every event. Its
 * price fields are filled by the loader's ecpm callbacks. mediationConfig can be switched to a
 * sibling config sharing the plan key, which changes what getAdKey returns.
 */
package ad.mediation.loader;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cm.mediation.china.core.mediation.in.IMediationConfig;

import app.ad.api.AdConfig;
import app.ad.api.AdInfo;
import app.ad.api.AdPlanItem;

/**
 * Describes one source slot: its point and requested size, plus the price data reported for it.
 */
public class MediationAdInfo implements AdInfo {
    public final int adWidth;
    public final int adHeight;
    public final Object extra;
    /**
     * Network unit id from the ecpm callback; empty until one is set.
     */
    public String adNetworkRitId = "";
    public String preEcpm = "";
    public int ecpm;
    public UnModifyConfigPoint point;
    public AdConfig adSource;
    public IMediationConfig mediationConfig;

    public MediationAdInfo(IMediationConfig adPlan, UnModifyConfigPoint point, AdConfig adItem, int width, int height, Object extra) {
        this.mediationConfig = adPlan;
        this.adSource = adItem;
        this.point = point;
        this.adWidth = width;
        this.adHeight = height;
        this.extra = extra;
    }

    @Override
    public AdPlanItem getPoint() {
        return point;
    }

    @Override
    @Nullable
    public String getPreEcpm() {
        // Never returns null; gives the price text from onEcpmReceived or onPreEcpmReceived, empty until one
        // arrives.
        return preEcpm == null ? "" : preEcpm;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public AdConfig getAdItem() {
        return adSource;
    }

    @Override
    public String getAdId() {
        // With no source the id is empty, so reports carry an empty ad_id.
        if (adSource == null) {
            return "";
        }
        // With an empty unit id or the values -3 or -1 the bare source id is returned; any other
        // unit id is appended after two underscores. For example, source id A1 and unit 889 give
        // "A1__889".
        if (TextUtils.isEmpty(adNetworkRitId)
                || TextUtils.equals(adNetworkRitId, "-3")
                || TextUtils.equals(adNetworkRitId, "-1")) {

            return adSource.getAdId();
        }

        return adSource.getAdId() + "__" + adNetworkRitId;

    }

    @Override
    public String getAdKey() {
        // Follows whichever config is currently set, so it changes when a notify method switches
        // mediationConfig.
        return this.mediationConfig.getAdKey();
    }

    @Override
    public String getAdType() {
        // Gives an empty type when there is no source.
        return adSource != null ? adSource.getAdType() : "";
    }
}
