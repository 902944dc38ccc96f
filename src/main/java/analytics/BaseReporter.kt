/*
 * Subclasses supply one event name, and report or reportWithData send it through track with a key
 * and optional JSON.
 */
package analytics

import app.device.track
import org.json.JSONObject

abstract class BaseReporter {
    fun report(key: String) {
        reportWithData(key, null)
    }

    fun reportWithData(key: String, json: JSONObject?) {
        track(getEventName(), key, json)
    }

    abstract fun getEventName(): String
}
