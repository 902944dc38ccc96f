/*
 * HTTP client component with three ways to send a request with headers and params: asynchronously
 * with a tag and a ResponseHandler, synchronously returning an HttpResponse, or synchronously with
 * a timeout, a retry count and a retry-on-failure flag. It is also a ListenerRegistry of
 * ResponseHandler.
 */
package ad.base;

import java.util.Map;

public interface RequestClient extends Component, ListenerRegistry<ResponseHandler> {
    void requestAsync(String url, Map<String, String> headers, Map<String, String> params, Object tag, ResponseHandler handler);

    HttpResponse request(String url, Map<String, String> headers, Map<String, String> params);

    HttpResponse requestWithRetry(String url, Map<String, String> headers, Map<String, String> params, int timeout, int retryCount, boolean retryOnFailure);

}
