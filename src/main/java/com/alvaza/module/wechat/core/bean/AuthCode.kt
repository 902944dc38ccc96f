package com.alvaza.module.wechat.core.bean

/**
 * Callers compare a status against value; unlisted statuses fall to the unknown branch.
 */
enum class AuthCode(val value: Int) {
    // 用户同意授权
    ERR_OK(0),

    // 用户取消
    ERR_USER_CANCEL(1),

    // 用户拒绝授权
    ERR_AUTH_DENIED(2),

    // 未安装微信客户端
    ERR_UNINSTALL(3),

    // 其他未知异常
    ERR_UNKNOWN(100),
}
