/*
 * Extends the push library's DActivity and sends one "activity" analytics event with type
 * "jiguang" from onCreate; onNewIntent only defers to the superclass, so re-delivered intents send
 * nothing.
 */
package cm.push.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.service.DActivity;

import app.device.JsonUtils;
import app.device.Analytics;

import org.json.JSONObject;

public class JPullActivity extends DActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JSONObject object = new JSONObject();
        JsonUtils.put(object, "type", "jiguang");
        Analytics.trackEvent("activity", object);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
