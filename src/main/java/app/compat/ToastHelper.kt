/*
 * Inline helpers that look up a string resource and show a toast through the application held by
 * AppHolder. A toast that throws is dropped silently.
 */
package app.compat

import android.widget.Toast
import androidx.annotation.StringRes
import sdk.app.AppHolder

@Suppress("NOTHING_TO_INLINE")
inline fun getString(@StringRes stringId: Int): String {
    val resources = AppHolder.getApplication().resources
    return resources.getString(stringId)
}

@Suppress("NOTHING_TO_INLINE")
inline fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toast.makeText(AppHolder.getApplication(), this, duration).show()
    } catch (ignored: Exception) {
    }
}
