/*
 * Generic response wrapper holding a status code, typed data and an optional message.
 */
package com.alvaza.bridge

data class BaseBean<T>(
    val code: Int,
    val data: T,
    val msg: String?
)
