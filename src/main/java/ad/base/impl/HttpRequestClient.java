/*
 * Sends HTTP requests either on the caller's thread or on a pool of daemon threads, always through
 * execute(). That method builds the form body, opens one connection, reads the body and wraps the
 * status in a Response. request calls it once with the default timeout, requestWithRetry loops
 * over it, and requestAsync runs request on the pool and then moves to the main Handler for the
 * callbacks.
 */
package ad.base.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import cm.lib.core.im.CMObserver;

/**
 * RequestClient over HttpURLConnection. The two maps are the request's form fields (every caller puts its payload
 * in the first one): with any field the request is a form POST, without any a GET. A request that gets no answer,
 * or a status outside 2xx, is not a success and carries no buffer; its text says why. Asynchronous requests run on
 * a background pool; their handler, then every registered handler, is called on the main thread.
 */
public class HttpRequestClient extends CMObserver<ResponseHandler> implements RequestClient {

    /**
     * Used as both the connect and the read timeout, in milliseconds: 15 seconds each.
     */
    static final int DEFAULT_TIMEOUT = 15000;

    /**
     * Daemon threads, so pending requests do not keep the process alive; the cached pool reuses
     * idle threads and adds new ones for concurrent requests.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void requestAsync(final String url, final Map<String, String> headers, final Map<String, String> params, final Object tag, final ResponseHandler handler) {
        executor.execute(() -> {
            final HttpResponse response = request(url, headers, params);
            // Both kinds of callback run in one main-thread message, the caller's handler first,
            // and they receive the same Response object.
            mainHandler.post(() -> {
                if (handler != null) {
                    handler.onResponse(url, headers, tag, response);
                }
                notifyListener(l -> l.onResponse(url, headers, tag, response));
            });
        });
    }

    @Override
    public HttpResponse request(String url, Map<String, String> headers, Map<String, String> params) {
        return execute(url, headers, params, DEFAULT_TIMEOUT);
    }

    /**
     * Tries once, then up to retryCount more times while no answer came (with retryOnFailure, also while the
     * status is not a success). A timeout of 0 or less means the default.
     */
    @Override
    public HttpResponse requestWithRetry(String url, Map<String, String> headers, Map<String, String> params, int timeout, int retryCount, boolean retryOnFailure) {
        // Example: timeout 0 with retryCount 2 gives up to three attempts of 15000 ms each; a
        // negative retryCount gives one attempt.
        int ms = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        Response response = execute(url, headers, params, ms);
        for (int i = 0; i < retryCount; i++) {
            // A status of -1 means execute caught an exception, such as a connect failure or a
            // timeout; a 503 is retried only when retryOnFailure is set.
            boolean retry = response.status < 0 || (retryOnFailure && !response.isSuccess());
            if (!retry) {
                break;
            }
            response = execute(url, headers, params, ms);
        }
        return response;
    }

    private Response execute(String url, Map<String, String> headers, Map<String, String> params, int timeout) {
        HttpURLConnection conn = null;
        try {
            // params are encoded first and appended after the headers map's fields, so both maps
            // end up in one body joined by '&'.
            String form = encode(headers, encode(params, ""));
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            // An empty body leaves the default request method, GET.
            if (!form.isEmpty()) {
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // A fixed length sends Content-Length up front instead of using chunked streaming.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            // For a non-2xx status the input stream would throw, so the error stream is read
            // instead; it can be null, and read() turns that into an empty array.
            boolean ok = status >= 200 && status < 300;
            byte[] bytes = read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (ok) {
                return new Response(status, bytes, "");
            }
            // Example: a 404 whose body is "not found" yields the text "HTTP 404 not found" and a
            // null buffer.
            return new Response(status, null, "HTTP " + status + " " + new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any exception, including a malformed URL or an encoding failure, becomes status -1
            // with the exception's toString as its text.
            return new Response(-1, null, e.toString());
        } finally {
            if (conn != null) {
                // Runs on every path, including after an exception, so each attempt releases its
                // connection.
                conn.disconnect();
            }
        }
    }

    /**
     * Builds "k1=v1&k2=v2" with keys and values URL-encoded in UTF-8, in the map's iteration
     * order, and adds tail after an '&' only when both parts are non-empty. A null map adds
     * nothing, and a null value becomes empty, so {a=null} gives "a=".
     */
    private static String encode(Map<String, String> fields, String tail) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        if (!tail.isEmpty()) {
            sb.append(sb.length() > 0 ? "&" : "").append(tail);
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream input = in) {
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** The answer: status (-1 when none came), body of a success, and the reason of a failure. */
    static class Response implements HttpResponse {
        final int status;
        final byte[] buffer;
        final String text;

        Response(int status, byte[] buffer, String text) {
            this.status = status;
            this.buffer = buffer;
            this.text = text;
        }

        @Override
        public boolean isSuccess() {
            // Uses the same 2xx range as execute, so a status of -1 is never a success.
            return status >= 200 && status < 300;
        }

        @Override
        public byte[] getBuffer() {
            return buffer;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
