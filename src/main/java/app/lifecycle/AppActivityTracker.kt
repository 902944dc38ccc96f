/*
 * A single entry point that passes the launcher's start to Analytics.logEvent with no parameters;
 * it keeps no state between calls.
 */
package app.lifecycle

import app.device.Analytics

/**
 * Reports the app's screens as they come up: the launcher's start is one "activity" event with key "start".
 */
object AppActivityTracker {

    @JvmStatic
    fun reportStart() {
        Analytics.logEvent("activity", "start", null)
    }
}
