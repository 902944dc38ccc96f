/*
 * Holds one process-wide AppID string, which stays empty until something assigns it.
 */
package app.modules.wechat.login.auth

/** The app's WeChat AppID, which the auth requests are made for (set by WechatLogin.init). */
object WeChatAuthorize {

    @JvmStatic
    var appId: String = ""
}
