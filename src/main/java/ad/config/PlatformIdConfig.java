/*
 * Keeps per-platform configuration objects, parsed from a JSON "ids" array, in a map keyed by
 * platform name, and answers app id and app key lookups from it; Deserialization must run first,
 * since lookups before it find nothing.
 */
package ad.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformIdConfig
        implements PlatformIdProvider {

    //存储各个平台的配置，key为平台名字
    public Map<String, JSONObject> platformIds = new HashMap<>();

    /**
     * A null input or a missing "ids" array leaves the map untouched; entries are added without
     * clearing, so a second call merges into the first, and a later entry for one platform
     * replaces an earlier one.
     */
    @Override
    public void Deserialization(JSONObject json) {
        if (json == null) {
            return;
        }
        // 解析ids部分，存入platformIds
        JSONArray idsArray = json.optJSONArray("ids");
        if (idsArray == null) {
            return;
        }
        for (int i = 0; i < idsArray.length(); i++) {
            try {
                JSONObject idObj = idsArray.getJSONObject(i);
                String platform = idObj.optString("platform");
                // Elements with an absent or empty "platform" are dropped, having no key.
                if (!TextUtils.isEmpty(platform)) {
                    platformIds.put(platform, idObj);
                }
            } catch (JSONException e) {
               // A non-object element is logged and skipped; the loop goes on.
               e.printStackTrace();
            }
        }
    }

    //平台app_key
    @Nullable
    @Override
    public String getAppKey(@NonNull String platform) {
        return getConfigValue(platform, "app_key");
    }

    @Nullable
    public String getConfigValue(@NonNull String platform, @NonNull String key) {
        JSONObject obj = platformIds.get(platform);
        if (obj == null) {
            return null;
        }
        // An unknown platform gives null, but a known platform missing the key gives optString's
        // empty string.
        return obj.optString(key);
    }

    //平台app_id
    @Nullable
    @Override
    public String getAppId(@NonNull String platform) {
        return getConfigValue(platform, "app_id");
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

}
