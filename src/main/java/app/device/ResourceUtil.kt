/*
 * Reads colors and strings from the resources of the application held by CoreHolder. JvmName
 * exposes these functions to Java as ResourceUtil.
 */
@file:JvmName("ResourceUtil")

package app.device

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import sdk.core.CoreHolder

fun getColor(@ColorRes colorId: Int): Int {
    val resources = CoreHolder.getApplication().resources
    return resources.getColor(colorId)
}

fun getString(@StringRes stringId: Int): String {
    val resources = CoreHolder.getApplication().resources
    return resources.getString(stringId)
}
