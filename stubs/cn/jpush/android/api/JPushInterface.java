/*
 * Stand-in for the JPush SDK's entry class (cn.jpush.android.api.JPushInterface), a vendor AAR that can't be had or
 * run here. Only the calls the app makes: the SDK's start and a notification-open report, which are logged instead
 * of sent to the push service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private JPushInterface() {
    }

    /** Starts the push SDK for the app. */
    public static void init(Context context) {
        Log.i("JPush", "init " + context.getPackageName());
    }

    /** Reports that the user opened notification {@code msgId}, delivered through push channel {@code whichPushSdk}. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        Log.i("JPush", "notification opened: msgId=" + msgId + " channel=" + whichPushSdk);
    }
}
