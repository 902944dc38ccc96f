/*
 * Logs show and click events for the policy dialog through Analytics under the "policy_dialog"
 * category.
 */
package app.compat;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.Analytics;

public class PolicyDialogStats {

    public static void reportClick(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the event is still logged with an empty object.
            jsonObject.put("result", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Analytics.logEvent("policy_dialog", "click", jsonObject);
    }

    public static void reportShow() {
        Analytics.logEvent("policy_dialog", "show", null);
    }

}
