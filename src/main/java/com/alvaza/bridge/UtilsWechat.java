/*
 * Shows the login dialog on the main thread and calls the listener's onBindSuccess only when the
 * dialog reports success; a failure or a null listener produces no callback, and the lambda
 * returns null to satisfy the dialog's callback type.
 */
package com.alvaza.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.module.wechat.ui.wx.WechatLoginDialog;

public class UtilsWechat {
    public static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void auth(Activity activity, String currentScene, IWeChatListener listener) {
        mHandler.post(() -> {
            WechatLoginDialog.show(activity, true, currentScene, isSuccess -> {
                if (listener != null) {
                    if (isSuccess) {
                        listener.onBindSuccess();
                    }
                }
                return null;
            });
        });
    }
}
