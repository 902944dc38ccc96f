/*
 * Every public method goes through report, which logs a "wechat_login" Analytics event keyed by
 * the step, with a JSON object holding from.
 */
package wechat.login.report

import app.device.Analytics
import org.json.JSONObject

/** Events of the WeChat login, one "wechat_login" event a step, with the place it started from. */
object WechatLoginReporter {

    @JvmStatic
    fun reportShow(from: String) = report("show", from, null)

    @JvmStatic
    fun reportClick(from: String) = report("click", from, null)

    @JvmStatic
    fun reportSuccess(from: String) = report("success", from, null)

    @JvmStatic
    fun reportFail(from: String, msg: String) = report("fail", from, msg)

    @JvmStatic
    fun reportClose(from: String) = report("close", from, null)

    private fun report(key: String, from: String, msg: String?) {
        val json = JSONObject().put("from", from)
        // Only reportFail passes a message, so only fail events carry msg.
        if (msg != null) json.put("msg", msg)
        Analytics.logEvent("wechat_login", key, json)
    }
}
