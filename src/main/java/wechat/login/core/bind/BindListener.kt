/*
 * Extends the public bind interface with bind, whose type defaults to 2; WeChatFactory backs both
 * interfaces with one BindMgr.
 */
package wechat.login.core.bind

import ad.base.Component

/**
 * Binds a WeChat auth code to the account on the backend. Type 2 is the account bind: it marks the account bound and
 * completes the callers' bind.
 */
interface BindListener : wechat.login.bind.BindListener, Component {
    fun bind(authCode: String, type: Int = 2)
}
