/*
 * Forwards every ErrorReporter call straight to the matching static Analytics method and keeps no
 * state of its own.
 */
package ad.base.impl;

import org.json.JSONObject;

import ad.base.ErrorReporter;
import app.device.Analytics;

/** ErrorReporter over Analytics: logs and events go there; flush() sends the crash report a previous run left. */
public class AnalyticsErrorReporter implements ErrorReporter {

    @Override
    public void flush() {
        Analytics.reportCrash();
    }

    @Override
    public void logInfo(String info) {
        // Every info line goes under the shared Analytics.TAG.
        Analytics.info(Analytics.TAG, info);
    }

    @Override
    public void logEvent(String event, String detail, JSONObject data) {
        Analytics.logEvent(event, detail, data);
    }

    @Override
    public void logException(Throwable throwable) {
        Analytics.logException(throwable);
    }
}
