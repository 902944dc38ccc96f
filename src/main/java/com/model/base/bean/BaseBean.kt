/*
 * Generic response wrapper holding a code, an optional payload and an optional message.
 */
package com.model.base.bean

data class BaseBean<T>(
    val code: Int,
    val data: T?,
    val msg: String?

)
