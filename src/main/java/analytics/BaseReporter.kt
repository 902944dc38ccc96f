package analytics

import app.device.track
import org.json.JSONObject

/**
 * Subclasses supply the event name; the key and optional data vary per call.
 */
abstract class BaseReporter {
    fun report(key2: String) {
        reportWithData(key2, null)
    }

    fun reportWithData(key2: String, json: JSONObject?) {
        track(getEventName(), key2, json)
    }

    abstract fun getEventName(): String
}
