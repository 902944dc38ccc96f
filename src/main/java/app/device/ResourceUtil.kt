@file:JvmName("ResourceUtil")

package app.device

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import sdk.core.CoreHolder

/**
 * Both read application-level resources, not those of any activity.
 */
fun getColor2(@ColorRes colorId: Int): Int {
    val resources = CoreHolder.getApplication().resources
    return resources.getColor(colorId)
}

fun getString2(@StringRes stringId: Int): String {
    val resources = CoreHolder.getApplication().resources
    return resources.getString(stringId)
}
