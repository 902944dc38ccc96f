/*
 * Base callback for request results; onResponse does nothing unless a subclass overrides it.
 */
package ad.base;

import java.util.Map;

public abstract class ResponseHandler {

    public void onResponse(String url, Map<String, String> headers, Object response, HttpResponse responseData) {

    }

}
