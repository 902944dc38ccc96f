/*
 * Stand-in for the JPush SDK's entry class (cn.jpush.android.api.JPushInterface), a vendor AAR that can't be had or
 * run here. Only the call the app makes: a notification-open report, which is logged instead of sent to the push
 * service.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private JPushInterface() {
    }

    /** Reports that the user opened notification {@code msgId}, delivered through push channel {@code whichPushSdk}. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        Log.i("JPush", "notification opened: msgId=" + msgId + " channel=" + whichPushSdk);
    }
}
