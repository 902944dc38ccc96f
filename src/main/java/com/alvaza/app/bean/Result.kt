/*
 * Verification payload nested in AuthResult; isok decides success in AuthDialog.
 */
package com.alvaza.app.bean

data class Result(
    val IdCardInfor: IdCardInfor?,
    val idcard: String?,
    val isok: Boolean,
    val realname: String?
)
