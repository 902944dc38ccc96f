/*
 * Kotlin shortcuts for view visibility, event logging and JSON puts, plus a check on the device
 * maker.
 */
package app.device

import android.os.Build
import android.view.View
import org.json.JSONObject

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun track(event: String, key: String, json: JSONObject?) {
    Analytics.logEvent(event, key, json)
}

fun putJson(json: JSONObject, key: String, value: Any?) {
    JsonUtils.put(json, key, value)
}

/** The ROMs whose makers give no system OAID service. */
fun isLegacyRom(): Boolean {
    // The match is a lowercase substring test, so case and extra words in the maker name do not
    // matter; only a maker matching none of the list gives true.
    val maker = Build.MANUFACTURER.lowercase()
    return listOf("huawei", "honor", "xiaomi", "redmi", "oppo", "realme", "oneplus", "vivo", "samsung", "meizu", "lenovo", "asus", "nubia", "zte")
        .none { maker.contains(it) }
}
