/*
 * init must run before any bind. It hands the application to WeChatFactory, sets
 * WeChatAuthorize.appId and keeps the bind URL, which getBindUrl returns and which stays at its
 * initial value until then.
 */
package wechat.login

import android.app.Application
import app.modules.wechat.login.auth.WeChatAuthorize
import wechat.login.core.factory.WeChatFactory

/** The WeChat login's settings from the application; the bind reads the backend's bind URL from here. */
object WechatLogin {

    private var bindUrl: String = ""

    @JvmStatic
    fun init(application: Application, appId: String, bindUrl: String) {
        WeChatFactory.setApplication(application)
        WeChatAuthorize.appId = appId
        this.bindUrl = bindUrl
    }

    @JvmStatic
    fun getBindUrl(): String = bindUrl
}
