/*
 * Shows at most one network-anomaly dialog at a time over the top activity. Posting to the
 * main-looper handler lets showTips be called from any thread. If there is no top activity, the
 * request is dropped, and isShow clears when the dialog's callback runs.
 */
package com.alvaza.bridge

import android.os.Handler
import android.os.Looper
import app.network.ActivityTracker
import com.alvaza.ui.NetworkAnomalyDialog

object NetworkAnomalyManager {

    val handler = Handler(Looper.getMainLooper())
    var isShow = false

    fun showTips() {
        handler.post {
            val topActivity = ActivityTracker.instance.getTopActivity() ?: return@post
            if (!isShow) {
                isShow = true
                NetworkAnomalyDialog(topActivity) {
                    isShow = false
                }.show(true, true)
            }
        }
    }

}
