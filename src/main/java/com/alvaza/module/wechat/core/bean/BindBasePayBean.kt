/*
 * Holds the bind status that BindMgr reads, where 1 means the bind succeeded.
 */
package com.alvaza.module.wechat.core.bean

class BindBasePayBean(val status: Int)
