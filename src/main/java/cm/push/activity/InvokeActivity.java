/*
 * Extends the push library's EnhActivity and, after its onCreate, sends one "activity" analytics
 * event with type "getui".
 */
package cm.push.activity;

import android.os.Bundle;

import com.sdk.plus.EnhActivity;

import app.device.JsonUtils;
import app.device.Analytics;

import org.json.JSONObject;

public class InvokeActivity extends EnhActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject object = new JSONObject();
        JsonUtils.put(object, "type", "getui");
        Analytics.trackEvent("activity", object);
    }

}
