/*
 * Holds the mediation settings for one ad key, parsed from JSON: request and show scene lists, the
 * advance-request flag and wait time, the loop-show flag and impression frequency limits. The
 * limits are two parallel lists, window lengths in milliseconds and maximum counts. Impression
 * timestamps are stored in SharedPrefs under a name built from the ad key. recordImpression
 * prepends the current time, and canShowAd counts the stored times per window, pruning and saving
 * them, and refuses when any window has reached its count. setAdKey has to run before those calls,
 * since the storage name depends on mKey.
 */
package cm.mediation.china.core.mediation.im;

import android.text.TextUtils;

import cm.mediation.china.core.mediation.in.IMediationConfig;

import app.device.Analytics;
import app.device.JsonUtils;
import app.device.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationConfig implements IMediationConfig {

    /**
     * Also names the stored impression list, so it must be set before impressions are recorded or
     * counted.
     */
    public String mKey = null;

    public List<String> mListRequestScene = null;

    public List<String> mListShowScene = null;

    public String mPlanKey = null;

    public boolean mIsAdvOpen = false;
    /**
     * Kept when request_adv_wait_time is absent, whereas mIsAdvOpen falls back to false on every
     * parse.
     */
    public long mAdvWaitTime = 5000L;

    /**
     * Window lengths in milliseconds, compared with each stored impression's age; index i pairs
     * with index i of mImpressionLimitCountList.
     */
    public List<Integer> mImpressionLimitTimeList;

    public List<Integer> mImpressionLimitCountList;

    public boolean mLoopShowOpen = false;

    public MediationConfig() {
        resetLists();
    }

    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each list is replaced before filling, so a second parse does not append to earlier
        // values.
        mListRequestScene = new ArrayList<>();
        JsonUtils.optList(jsonObject, "request_scene", mListRequestScene, String.class, null, null);
        mListShowScene = new ArrayList<>();
        JsonUtils.optList(jsonObject, "show_scene", mListShowScene, String.class, null, null);
        mImpressionLimitCountList = new ArrayList<>();
        JsonUtils.optList(jsonObject, "impression_limit_count", mImpressionLimitCountList, Integer.class, Integer.class, Integer.class);
        mImpressionLimitTimeList = new ArrayList<>();
        JsonUtils.optList(jsonObject, "impression_limit_time", mImpressionLimitTimeList, Integer.class, Integer.class, Integer.class);
        mIsAdvOpen = JsonUtils.optValue(jsonObject, "request_adv_open", false);
        mAdvWaitTime = JsonUtils.optValue(jsonObject, "request_adv_wait_time", mAdvWaitTime);
        mLoopShowOpen = JsonUtils.optValue(jsonObject, "adv_show_open", mLoopShowOpen);

    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    public final void resetLists() {
        mListRequestScene = new ArrayList<>();
        mListShowScene = new ArrayList<>();
    }

    @Override
    public String getAdKey() {
        return mKey;
    }

    @Override
    public long getAdvWaitTime() {
        return mAdvWaitTime;
    }

    @Override
    public boolean isAdvOpen() {

        return mIsAdvOpen;
    }


    @Override
    public String getPlanKey() {
        return mPlanKey;
    }

    @Override
    public boolean isSupportRequestScene(String scene) {
        // A null or empty scene is never supported.
        return !mListRequestScene.isEmpty() && !TextUtils.isEmpty(scene) && mListRequestScene.contains(scene);
    }

    @Override
    public boolean canShowAd() {
        // With either limit list missing or empty there is no limit, and recordImpression stores
        // nothing in that same case.
        if (mImpressionLimitCountList == null || mImpressionLimitCountList.isEmpty()) {
            return true;
        }
        if (mImpressionLimitTimeList == null || mImpressionLimitTimeList.isEmpty()) {
            return true;
        }
        // The log call also counts and saves, so the stored list is already pruned before the
        // count below.
        logLimitJudgement("judge");

        int[] adCountList = countImpressionsInWindows();
        // Example: limits [3, 10] and counts [3, 4] return false at window 0. A window with no
        // matching limit throws inside the try, the exception is printed, and that window does not
        // block.
        for (int i = 0; i < adCountList.length; i++) {
            try {
                if (adCountList[i] >= mImpressionLimitCountList.get(i)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return true;
    }

    // 统计每个时间窗口内的展示次数，并清除超出最后一个窗口的记录
    public final int[] countImpressionsInWindows() {
        // One counter per window; an impression counts in every window longer than its age.
        int[] result = new int[mImpressionLimitTimeList.size()];
        long now = System.currentTimeMillis();
        List<Long> impressionTimes = loadImpressionTimes();
        Iterator<Long> iterator = impressionTimes.iterator();
        while (iterator.hasNext()) {
            Long time = iterator.next();
            for (int i = 0; i < mImpressionLimitTimeList.size(); i++) {
                // Example: windows [60000, 3600000] and impressions aged 30 s, 10 min and 2 h give
                // [1, 2]; the 2 h entry fails the last window and is removed.
                if (now - time < mImpressionLimitTimeList.get(i)) {
                    result[i]++;
                } else if (i == mImpressionLimitTimeList.size() - 1) {
                    iterator.remove();
                }
            }
        }
        // The list is written back on every call, even when nothing was removed.
        saveImpressionTimes(impressionTimes);
        return result;
    }

    @Override
    public void recordImpression() {
        if (mImpressionLimitCountList == null || mImpressionLimitCountList.isEmpty()) {
            return;
        }
        if (mImpressionLimitTimeList == null || mImpressionLimitTimeList.isEmpty()) {
            return;
        }

        List<Long> list = loadImpressionTimes();
        // The newest time goes first, so the stored list runs from newest to oldest.
        list.add(0, System.currentTimeMillis());
        saveImpressionTimes(list);
    }

    public final void saveImpressionTimes(List<Long> list) {
        JSONArray jsonArray = new JSONArray();
        JsonUtils.putAll(jsonArray, list);
        SharedPrefs.putString("key_ad_impression_" + mKey, jsonArray.toString());
    }

    public final List<Long> loadImpressionTimes() {
        // Missing, empty or unparsable data all yield an empty list.
        String json = SharedPrefs.getString("key_ad_impression_" + mKey, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<Long> list = new ArrayList<>();
            JsonUtils.parseList(jsonArray, list, Long.class, Long.class, Long.class);
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public boolean isSupportShowScene(String scene) {
        return !mListShowScene.isEmpty() && !TextUtils.isEmpty(scene) && mListShowScene.contains(scene);
    }

    @Override
    public boolean isLoopShow() {
        return this.mLoopShowOpen;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a
        // MediationConfig.
        if (MediationConfig.class != obj.getClass()) {
            return false;
        }
        if (TextUtils.isEmpty(mKey)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        IMediationConfig config = (IMediationConfig) obj;
        return mKey.equals(config.getAdKey());

    }

    @Override
    public int hashCode() {
        return TextUtils.isEmpty(mKey) ? 0 : mKey.hashCode();
    }

    public final void logLimitJudgement(String action) {
        if (mImpressionLimitCountList == null || mImpressionLimitCountList.isEmpty()) {
            return;
        }
        if (mImpressionLimitTimeList == null || mImpressionLimitTimeList.isEmpty()) {
            return;
        }
        // Counting here also prunes and saves the stored list, as in canShowAd.
        String msg = "limitTimeList:" + Arrays.toString(mImpressionLimitTimeList.toArray()) + " limitCountList:" + Arrays.toString(mImpressionLimitCountList.toArray()) + " adCountList:" + Arrays.toString(countImpressionsInWindows());
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "key", getAdKey());
        JsonUtils.put(jsonObject, "msg", msg);
        JsonUtils.put(jsonObject, "action", action);
        Analytics.log("ad", "limit", jsonObject);
    }

    public void setAdKey(String adKey) {
        this.mKey = adKey;
    }

    public void setPlanKey(String planKey) {
        this.mPlanKey = planKey;
    }
}
