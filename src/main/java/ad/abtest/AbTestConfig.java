/*
 * Holds one A/B-test assignment, filled from a JSON object and written back to one, with getters
 * for the id, version and group index.
 */
package ad.abtest;

import org.json.JSONObject;

import ad.base.IdProvider;

/** The A/B-test config of the remote config ("ab_test"): the test id, its version and this device's group index. */
public class AbTestConfig implements IdProvider {

    private String id = "";
    private int version;
    private int index;

    @Override
    public void Deserialization(JSONObject json) {
        // A null object leaves all three fields as they were.
        if (json == null) {
            return;
        }
        // Each opt call falls back to the current value, so a missing key keeps the earlier one; a
        // fresh instance keeps an empty id and zeros.
        id = json.optString("id", id);
        version = json.optInt("version", version);
        index = json.optInt("index", index);
    }

    @Override
    public JSONObject Serialization() {
        JSONObject json = new JSONObject();
        try {
            // Any exception is printed, and the object built so far is still returned.
            json.put("id", id).put("version", version).put("index", index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public int getVersion() {
        return version;
    }
}
