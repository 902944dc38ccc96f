/*
 * Initializes the Shumeng SDK and fills in the stored device id when it is missing. It queries
 * again until a non-empty id arrives or three results have been counted. needsInit and
 * requestCount are shared mutable state. Nothing here resets requestCount, so the three-result
 * limit covers all queries together. postDeviceQuery sends a separate device lookup, logs both the
 * request and the result to analytics, and returns the response body.
 */
package cm.logic.utils

import android.content.Context
import sdk.app.AppHolder
import app.base.BaseApplication
import analytics.ShumengReporter
import sdk.core.CoreHolder
import ad.base.RequestClient
import app.device.Analytics
import app.device.DeviceInfo
import app.device.JsonUtils
import cn.shuzilm.core.Main
import org.json.JSONObject

/**
 * 数盟 Shumeng 的初始化与设备 ID 查询：多次调用只初始化一次，查询结果为空时重试，累计请求满 3 次后直接回调。
 */
object ShuMengInit {

    @JvmField
    var needsInit = true

    @JvmField
    var requestCount = 0

    @JvmStatic
    fun init(context: Context) {
        // needsInit is cleared before the SDK call, so a second call returns at once even if the
        // first init failed.
        if (!needsInit) return
        needsInit = false
        ShumengReporter.reportStart()
        Main.init(context, getPublicKey())
        requestDeviceIdIfMissing(context)
    }

    fun queryShumengId(context: Context, callback: (String) -> Unit) {
        ShumengReporter.reportRequestId()
        Main.getQueryID(context, BaseApplication.getInstance().initConfig.channel, "", 1) { deviceId ->
            onQueryIdResult(callback, context, deviceId)
        }
    }

    fun onQueryIdResult(callback: (String) -> Unit, context: Context, deviceId: String?) {
        val id = deviceId ?: ""
        ShumengReporter.reportRequestComplete(id)
        requestCount++
        if (id.isEmpty()) {
            ShumengReporter.reportEnd(false, requestCount, id)
            if (requestCount >= 3) callback(id) else queryShumengId(context, callback)
        } else {
            ShumengReporter.reportEnd(true, requestCount, id)
            callback(id)
        }
    }

    fun getPublicKey(): String = "YOUR_SHUMENG_PUBLIC_KEY"

    @JvmStatic
    fun requestDeviceIdIfMissing(context: Context) {
        val shumengId = DeviceInfo.getShumengId()
        // An ID made only of '0' characters counts as missing
        if (!shumengId.isNullOrEmpty()) {
            val cleaned = shumengId.toCharArray().filter { it != '0' }.joinToString("")
            if (cleaned.isNotEmpty()) return
        }
        // After three empty results, an empty id is stored.
        queryShumengId(context) { deviceId -> DeviceInfo.setShumengId(deviceId) }
    }

    @JvmStatic
    fun postDeviceQuery(from: String): String {
        val params = mutableMapOf<String, String>().apply {
            put("protocol", 1.toString())
            put("pkg", AppHolder.getApplication().packageName)
            put("did", DeviceInfo.getShumengId())
        }
        logEvent("request", from, params.toString(), -1)
        val response = CoreHolder.getInstance()
            .createInstance(RequestClient::class.java)
            // "shumeng.query.url" may point the https query at this machine; unset, the vendor's URL stays.
            .requestWithRetry(System.getProperty("shumeng.query.url", "https://ddi2.shuzilm.cn/q"), params, null, 0, 0, false)
        // A null body becomes an empty string. It is logged with device type -1 and returned as
        // "{}".
        val content = response.buffer?.let { String(it) } ?: ""
        logEvent("result", from, content, parseDeviceType(content))
        return content.takeIf { it.isNotEmpty() } ?: "{}"
    }

    /**
     * Returns -1 when the content is not a JSON object or has no integer device_type.
     */
    fun parseDeviceType(content: String): Int =
        try {
            JSONObject(content).getInt("device_type")
        } catch (_: Exception) {
            -1
        }

    fun logEvent(action: String, from: String, content: String, deviceType: Int) {
        val data = JSONObject().apply {
            JsonUtils.put(this, "action", action)
            JsonUtils.put(this, "from", from)
            JsonUtils.put(this, "content", content)
            JsonUtils.put(this, "device_type", deviceType)
        }
        Analytics.logData("shumeng", "data", data)
    }
}
