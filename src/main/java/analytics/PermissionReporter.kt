/*
 * Sends one permission event under the key imei, with action, the possibly null imei and source
 * packed into a JSON object.
 */
package analytics

import app.device.putJson
import app.device.track
import org.json.JSONObject

fun reportPermission(action: String, imei: String?, source: String) {
    val json = JSONObject()
    putJson(json, "action", action)
    putJson(json, "imei", imei)
    putJson(json, "source", source)
    track("permission", "imei", json)
}
