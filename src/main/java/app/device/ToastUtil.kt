/*
 * Emptiness checks that accept null and count it as empty, plus a toast helper on CoreHolder's
 * application that drops any exception.
 */
package app.device

import android.text.TextUtils
import android.widget.Toast
import sdk.core.CoreHolder

fun CharSequence?.isEmpty(): Boolean {
    return TextUtils.isEmpty(this)
}

fun CharSequence?.isNotEmpty(): Boolean {
    return !isEmpty()
}

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toast.makeText(CoreHolder.getApplication(), this, duration).show()
    } catch (ignored: Exception) {
    }
}
