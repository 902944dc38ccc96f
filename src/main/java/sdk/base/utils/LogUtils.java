/*
 * Thin static wrappers over Analytics, plus send(), which looks up the ErrorReporter in the core
 * container.
 */
package sdk.base.utils;

import org.json.JSONObject;

import ad.base.ErrorReporter;
import app.device.Analytics;
import sdk.core.CoreHolder;

/** The game's side of the app's logs: events go to Analytics, send() flushes the core ErrorReporter. */
public class LogUtils {

    public static void log(String event, String key, JSONObject data) {
        Analytics.log(event, key, data);
    }

    public static void logEvent(String event, JSONObject data) {
        Analytics.trackEvent(event, data);
    }

    /** Marks the start of a timed session of that name (its end comes as a "session" event). */
    public static void startAlive(String name) {
        Analytics.logEvent("alive", name, null);
    }

    public static void send() {
        // The lookup returns null when the key has no entry, and send() then does nothing.
        // CoreHolder registers AnalyticsErrorReporter for this key, created on first use.
        ErrorReporter reporter = CoreHolder.getInstance().createInstance(ErrorReporter.class);
        if (reporter != null) {
            reporter.flush();
        }
    }
}
