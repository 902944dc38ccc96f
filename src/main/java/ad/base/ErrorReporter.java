/*
 * Service module contract for recording plain info lines, named events with a detail string and
 * JSON data, and exceptions, and for flushing what was recorded.
 */
package ad.base;

import org.json.JSONObject;

public interface ErrorReporter extends ServiceModule {

    void flush();

    void logInfo(String info);

    void logEvent(String event, String detail, JSONObject data);

    void logException(Throwable throwable);

}
