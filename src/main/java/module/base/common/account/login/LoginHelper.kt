/*
 * Sends one async login request and turns its reply into a result code. The reply body is parsed
 * with Gson as BaseBean<LoginResult>, and a missing body or a parse failure yields code -1. On
 * success the raw reply and the WeChat-bind flag go to ResponseHelper. Every reply updates the
 * device-exception flag, and the callback runs last, posted to the main looper.
 */
package module.base.common.account.login

import android.os.Handler
import android.os.Looper
import app.device.DeviceInfo
import app.network.NetworkRequests
import app.network.ResponseHelper
import com.alvaza.app.bean.LoginResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.model.base.bean.BaseBean
import module.base.common.ApiPaths
import sdk.base.utils.SettingsUtils
import sdk.core.CoreHolder

/**
 * Logs the device in on the backend: the device id and whether the device looks abnormal (developer settings or adb
 * on, the game's device check). The callback gets the reply's code and success (code 1) on the main thread; the
 * backend refuses an abnormal device with code 4000.
 */
object LoginHelper {

    const val PATH = "/api/v1/elimination/login"

    @JvmStatic
    fun login(callback: (Int, Boolean) -> Unit) {
        val app = CoreHolder.getApplication()
        val abnormal = SettingsUtils.isDevelopmentSettingsEnabled(app) || SettingsUtils.isAdbEnabled(app)
        val params = mapOf("device_id" to DeviceInfo.resolveDeviceId(app), "device_exception" to if (abnormal) 1 else 0)
        NetworkRequests.requestAsync(ApiPaths.resolve(PATH), params) { response ->
            val text = response?.buffer?.let { String(it) }.orEmpty()
            val bean = try {
                Gson().fromJson<BaseBean<LoginResult>>(text, object : TypeToken<BaseBean<LoginResult>>() {}.type)
            } catch (e: Exception) {
                null
            }
            // Example: a null response or an unparsable body gives code -1, so ResponseHelper
            // keeps its login info while the device-exception flag is cleared, because -1 is not
            // 4000.
            val code = bean?.code ?: -1
            if (code == 1) {
                ResponseHelper.originalLoginInfo = text
                ResponseHelper.isWechatBound = bean?.data?.wechat_bind == 1
            }
            ResponseHelper.setDeviceException(code == 4000)
            Handler(Looper.getMainLooper()).post { callback(code, code == 1) }
        }
    }
}
