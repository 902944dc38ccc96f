/*
 * Holds an access token string and three integer flag fields.
 */
package com.alvaza.app.bean

data class LoginResult(
    val access_token: String,
    val popup_signin: Int,
    val redpackage_newer: Int,
    val wechat_bind: Int
)
