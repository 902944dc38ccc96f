/*
 * Parses one ad plan from JSON and exposes it as a grid of AdConfig entries, addressed by row (the
 * point's height) and column (the point's width). Deserialization picks one entry of plan_list by
 * the plan_rate weights and fills the rows, the preferred column list and the preferred row. The
 * size and lookup methods then read that grid and return 0, false or null for any point outside
 * it. equals and hashCode use the plan key, a hash of all ad ids in grid order that is computed on
 * first request and then cached.
 */
package cm.mediation.china.core.mediation.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cm.mediation.china.core.mediation.in.IAdPlan;

import app.device.HashUtils;
import app.device.JsonUtils;
import app.ad.mediation.holder.AdHolder;
import ad.mediation.loader.MutableAdPoint;
import app.ad.api.AdConfig;
import app.ad.api.AdDimension;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPlan implements IAdPlan {
    /**
     * Defaults to 1 and keeps its current value when preferred_y is absent from the chosen plan.
     */
    public int mPreferredY = 1;


    public String mPlanKey = "";

    public List<Integer> mListPreferredX = new ArrayList<>();

    /**
     * Rows of ad configs: the outer index is the point's height and the inner index its width, and
     * rows may differ in length.
     */
    public List<List<AdConfig>> mListAdItem = new ArrayList<>();

    @Override
    public void Deserialization(JSONObject params) {
        List<Double> rates = new ArrayList<>();
        JsonUtils.optList(params, "plan_rate", rates, Double.class, null, null);
        // 按 plan_rate 的权重随机选择方案，未命中时使用第 0 个
        double roll = new Random().nextDouble();
        int index = 0;
        double value = 0;
        // Example: plan_rate [0.3, 0.7] and roll 0.5 give a cumulative 0.3 (miss) then 1.0 (hit),
        // so index is 1; null weights add nothing to the sum.
        for (int i = 0; i < rates.size(); i++) {
            Double d = rates.get(i);
            if (d == null) {
                d = 0.0;
            }
            value += d;
            if (roll <= value) {
                index = i;
                break;
            }
        }

        JSONArray listPlan = params.optJSONArray("plan_list");
        if (listPlan == null) {
            return;
        }
        try {

            JSONObject plan = listPlan.optJSONObject(index);
            if (plan == null) {
                return;
            }
            // The grid is replaced only once a plan object exists, so a missing plan_list or plan
            // keeps the previous rows.
            mListAdItem = new ArrayList<>();
            mPreferredY = JsonUtils.optValue(plan, "preferred_y", mPreferredY);
            JsonUtils.optList(plan, "preferred_x", mListPreferredX, Integer.class, null, null);
            JSONArray listAd = plan.optJSONArray("ad_list");
            if (listAd == null) {
                return;
            }
            // Entries of ad_list that are not arrays are skipped, so each later row moves up one
            // index.
            for (int i = 0; i < listAd.length(); i++) {
                JSONArray adArray = listAd.optJSONArray(i);
                if (adArray != null) {
                    List<AdConfig> row = new ArrayList<>();
                    JsonUtils.parseList(adArray, row, AdConfig.class, AdConfig.class, AdHolder.class);
                    mListAdItem.add(row);
                }
            }

        } catch (Exception e) {
            // A parse failure leaves in place whatever rows were added before it.
            e.printStackTrace();
        }

    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof AdPlan))
            return false;
        AdPlan o = (AdPlan) obj;
        return getPlanKey().equals(o.getPlanKey());
    }

    public final boolean isPositionValid(AdDimension point) {
        return point != null && point.getWidth() >= 0 && point.getHeight() >= 0;
    }

    @Override
    public boolean isAdPointExist(@NonNull AdDimension point) {
        // The column count comes from the row the point names, so the same width can exist in one
        // row and not in another.
        if (isPositionValid(point)) {
            int ySize = getYSize();
            int xSize = getXSize(point.getHeight());
            return point.getWidth() < xSize && point.getHeight() < ySize;
        }
        return false;
    }

    @Override
    public AdConfig getAdItem(@NonNull AdDimension point) {
        if (!isPositionValid(point)) {
            return null;
        }
        // Negative coordinates were rejected above, so only the upper bounds need checking here.
        if (mListAdItem != null && point.getHeight() < mListAdItem.size()) {
            List<AdConfig> xList = mListAdItem.get(point.getHeight());
            if (xList != null && point.getWidth() < xList.size()) {
                return xList.get(point.getWidth());
            }
        }
        return null;

    }

    @Override
    public int getYSize() {
        int ySize = 0;
        if (mListAdItem != null) {
            ySize = mListAdItem.size();
        }
        return ySize;
    }

    @Override
    public int getPreferredX(int index) {
        // Returns 0 when index is at or past the end of the preferred list.
        int x = 0;
        if (mListPreferredX != null) {
            if (index < mListPreferredX.size()) {
                x = mListPreferredX.get(index);
            }
        }
        return x;
    }

    @Override
    public int getPreferredY() {
        return mPreferredY;
    }

    @Override
    public int getXSize(int y) {
        int size = 0;
        if (mListAdItem != null && mListAdItem.size() > y) {
            List<AdConfig> xList = mListAdItem.get(y);
            if (xList != null) {
                size = xList.size();
            }
        }
        return size;
    }

    @Override
    public int hashCode() {
        return getPlanKey().hashCode();
    }

    @Override
    public String getPlanKey() {
        // Once non-empty the key is cached, so changes to the grid after the first call alter
        // neither it nor equals and hashCode.
        if (!TextUtils.isEmpty(mPlanKey)) {
            return mPlanKey;
        }
        StringBuilder key = new StringBuilder();
        MutableAdPoint point = new MutableAdPoint();
        // Ad ids are joined row by row, left to right, with no separator, and the result is
        // hashed; one point object is reused for every cell.
        for (int y = 0; y < getYSize(); y++) {
            for (int x = 0; x < getXSize(y); x++) {
                point.setPoint(x, y);
                AdConfig item = getAdItem(point);
                if (item != null) {
                    key.append(item.getAdId());
                }
            }
        }
        mPlanKey = HashUtils.hash(key.toString());
        return mPlanKey;

    }


}
