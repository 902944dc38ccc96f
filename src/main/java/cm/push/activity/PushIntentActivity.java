/*
 * Handles a tap on a push notification, then always finishes. The message JSON is read from the
 * intent's data URI, or else from the "JMessageExtra" extra, and parsed by Gson into a
 * PushMessage. The open is reported to JPush, and the "scene" value from the message extras is
 * tracked and forwarded to the app's splash action.
 */
package cm.push.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

import app.device.JsonUtils;
import app.device.Analytics;
import app.push.bean.PushMessage;

import java.util.Map;

import org.json.JSONObject;

public class PushIntentActivity extends AppCompatActivity {

    public static final String VALUE_STRING_EXTRA_TYPE = "intent_extra_type";
    public static final String VALUE_STRING_EXTRA_SCENE = "intent_extra_scene";
    public static final String ACTION_SPLASH = ".action.splash";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            String data = null;
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            // The data URI takes precedence; the extra is read only when the URI is absent or its
            // text is empty.
            if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }

            Log.i("push_click", "data:" + data);

            Gson gson = new Gson();
            // With null data, fromJson returns null, so the next line throws; the catch then skips
            // the report and the splash launch, but finish() still runs.
            PushMessage bean = gson.fromJson(data, PushMessage.class);

            Log.i("push_click", "bean:" + bean.toString());

            report(bean.getMsgId(), bean.getType());

            Map<?, ?> extras = bean.getExtras();
            // A "scene" value that is not a String throws ClassCastException and skips dealClick;
            // a missing value passes as null.
            String scene = (String) extras.get("scene");

            dealClick(scene);
        } catch (Exception e) {
            Log.i("push_click", e.getMessage());
        }

        finish();
    }

    private void dealClick(String scene) {
        try {
            Log.i("push_click", "scene:" + scene);
            logNotificationClick(scene);
            Intent in = new Intent();
            in.setAction(getPackageName() + ACTION_SPLASH);
            in.addCategory(Intent.CATEGORY_DEFAULT);
            in.putExtra(VALUE_STRING_EXTRA_TYPE, "notification");
            in.putExtra(VALUE_STRING_EXTRA_SCENE, scene);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Fixed request code 888 with FLAG_UPDATE_CURRENT: a matching pending intent has its
            // extras replaced with this scene. The target must declare the
            // package-name-plus-".action.splash" action with the DEFAULT category.
            PendingIntent.getActivity(this, 888, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
        } catch (Exception e) {
        }
    }

    private void logNotificationClick(String scene) {
        JSONObject jObject = new JSONObject();
        JsonUtils.put(jObject, "scene", scene);
        Analytics.track("notification", "click", jObject);
    }

    private void report(String msgId, byte type) {
        try {
            JPushInterface.reportNotificationOpened(getApplicationContext(), msgId, type);
        } catch (Exception e) {
        }
    }
}
