/*
 * Process-wide login state that the splash sets and the game reads, plus two helpers for backend
 * replies. The fields live only in memory, so they reset when the process restarts.
 */
package app.network

import ad.base.HttpResponse
import app.compat.ToastUtil
import com.model.base.bean.BaseBean

/**
 * What the backend's login answered, for the splash and the game: the login reply as it came, whether the account is
 * bound to WeChat, and whether the backend refused the device as abnormal. Also reads the backend's replies.
 */
object ResponseHelper {

    @JvmStatic
    var originalLoginInfo: String = ""

    @JvmStatic
    var isWechatBound: Boolean = false

    private var deviceException = false

    @JvmStatic
    fun isDeviceException(): Boolean = deviceException

    @JvmStatic
    fun setDeviceException(exception: Boolean) {
        deviceException = exception
    }

    /** The body of a successful reply, "" when the request failed. */
    @JvmStatic
    fun getResponseText(response: HttpResponse?): String = response?.buffer?.let { String(it) }.orEmpty()

    /** A reply that is not a success (code 1) shows the backend's message; then the caller reads the reply. */
    @JvmStatic
    fun handleResponse(bean: BaseBean<*>?, block: () -> Unit) {
        // A null bean counts as a failure and shows the fixed network-error text; block runs in
        // every case.
        if (bean?.code != 1) {
            ToastUtil.show(bean?.msg ?: "网络异常，请稍后再试")
        }
        block()
    }
}
