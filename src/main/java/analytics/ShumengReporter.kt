/*
 * Reports the stages of a shumeng request under the event name shumeng. start and request_id carry
 * no data, request_complete attaches the id, and end adds a 1 or 0 result and an attempt count to
 * the id.
 */
package analytics

import app.device.putJson
import org.json.JSONObject

object ShumengReporter: BaseReporter() {
    override fun getEventName(): String {
        return "shumeng"
    }

    fun reportStart() {
        report("start")
    }

    fun reportRequestId() {
        report("request_id")
    }

    fun reportRequestComplete(id: String) {
        val json = JSONObject()
        putJson(json, "shumeng_id", id)
        reportWithData("request_complete", json)
    }

    fun reportEnd(success: Boolean, times: Int, id: String) {
        val json = JSONObject()
        putJson(json, "result", if (success) 1 else 0)
        putJson(json, "times", times)
        putJson(json, "shumeng_id", id)
        reportWithData("end", json)
    }
}
