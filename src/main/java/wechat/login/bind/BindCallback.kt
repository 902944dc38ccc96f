/*
 * Four no-op defaults: onStatus and onResult carry int codes, while onResult and onMessage carry a
 * nullable message.
 */
package wechat.login.bind

/**
 * Answers of a WeChat bind: its status, its result, completion and a failure message. Each has an empty default, so a
 * listener overrides only what it needs.
 */
interface BindCallback {
    fun onStatus(status: Int) {}
    fun onResult(type: Int, msg: String?) {}
    fun onComplete() {}
    fun onMessage(msg: String?) {}
}
