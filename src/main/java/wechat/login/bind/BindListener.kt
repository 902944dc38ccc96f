/*
 * Adds startBind to callback registration; WeChatFactory serves it with the same BindMgr as the
 * core BindListener.
 */
package wechat.login.bind

import ad.base.ListenerRegistry

/** Starts a WeChat bind for a place in the app ("splash" ...) and tells its BindCallbacks how it went. */
interface BindListener : ListenerRegistry<BindCallback> {
    fun startBind(from: String)
}
