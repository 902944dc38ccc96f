package app.device

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.base.ServiceLocator

/**
 * Both read application-level resources, not those of any activity.
 */
fun getColor2(@ColorRes colorId: Int): Int {
    val resources = ServiceLocator.getApplication().resources
    return resources.getColor(colorId)
}

fun getString2(@StringRes stringId: Int): String {
    val resources = ServiceLocator.getApplication().resources
    return resources.getString(stringId)
}
