package wechat.login

import android.app.Application

/** The WeChat login's settings from the application; the bind reads the backend's bind URL from here. */
object WechatLogin {

    private var bindUrl: String = ""

    @JvmStatic
    fun init(application: Application, appId: String, bindUrl: String) {
        this.bindUrl = bindUrl
    }

    @JvmStatic
    fun getBindUrl(): String = bindUrl
}
