/*
 * Static logging bridge that passes messages to android.util.Log, records analytics events and
 * sessions through LogUtils, and reports crash messages to ErrorReporter.
 */
package com.alvaza.bridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvaza.ui.ErrorInfoActivity;

import sdk.core.CoreHolder;
import ad.base.ErrorReporter;
import app.device.Analytics;
import app.device.JsonUtils;
import sdk.base.utils.LogUtils;

import org.json.JSONObject;

public class UtilsUnityLog {

    public static void sendLog() {
        LogUtils.send();
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }


    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String event, String key, String data) {
        if (Analytics.logEnabled) Log.i("jdoe", "" + Math.random());
        JSONObject jsonObject = null;
        try {
            // Invalid JSON or null data makes the constructor throw; the error is swallowed and
            // the event is logged with a null payload.
            jsonObject = new JSONObject(data);
        } catch (Exception e) {
        }
        LogUtils.log(event, key, jsonObject);
    }

    public static void aliveStart(String name) {
        LogUtils.startAlive(name);
    }

    public static void aliveSession(String name, long time) {
        // The session event carries {"name": name, "time": time} and is flushed at once through
        // sendLog.
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "name", name);
        JsonUtils.put(jsonObject, "time", time);
        LogUtils.logEvent("session", jsonObject);
        sendLog();
    }

    /**
     * Logs under the tag UnityError and sends the message to ErrorReporter; only in the test
     * module is the message also opened in ErrorInfoActivity.
     */
    public static void crash(String msg) {
        UtilsUnityLog.logE("UnityError", msg);
        CoreHolder.getInstance().createInstance(ErrorReporter.class).logInfo(msg);
        if (UtilsAppPrecastInfo.isTestModule()) {
            ErrorInfoActivity.start(msg);
        }
    }

    public static final Handler mHandler = new Handler(Looper.getMainLooper());
}
