/*
 * Top-level verification response: error code, reason and nested result.
 */
package com.alvaza.app.bean

data class AuthResult(
    val error_code: Int,
    val reason: String?,
    val result: Result?
)
