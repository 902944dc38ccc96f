/*
 * Stand-in for the app's own backend (config, country, log, crash, postload, ad count, WeChat bind, login) and the
 * ID-check API, which can't be had here: one small HTTP server (JDK com.sun.net.httpserver) on a free port of
 * 127.0.0.1. start() points the JVM's http.proxyHost/http.proxyPort at it, so the plain-http requests that the code
 * makes to the hosts it names arrive here unchanged (absolute URL in the request line); each is routed by its path
 * through the path table below to one handler, which builds the reply from what the request carries (and from data
 * files in this folder where a reply needs data). Tests start it in-process: StandInServer.start() ... stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class StandInServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /**
     * The path table: one line a path. A key ending in "/" is a prefix (the package name or an id follows); the
     * longest matching key wins.
     */
    private static final Map<String, Handler> PATHS = new LinkedHashMap<>();

    static {
        PATHS.put("/api/v7/config/", ConfigHandlers::config);                       // ConfigManager
        PATHS.put("/api/v7/country/", ConfigHandlers::country);                     // ConfigManager.requestCountry
        PATHS.put("/api/v7/log/", Handlers::log);                                   // Analytics
        PATHS.put("/api/v7/crash/", Handlers::crash);                               // app.crash / Analytics
        PATHS.put("/api/v7/toutiao/postload_ipu/", Handlers::postloadIpu);          // PostloadReporterImpl
        PATHS.put("/api/v7/toutiao/postload_retention/", Handlers::postloadRetention); // RetentionReporterImpl
        PATHS.put("/api/v1/elimination/ad_count", Handlers::adCount);               // HApplication rewarded-video count
        PATHS.put("/api/v1/elimination/wechat_bind", Handlers::wechatBind);         // BindMgr via WechatLogin
        PATHS.put("/q", Handlers::shumengQuery);                                    // ShuMengInit.postDeviceQuery (https: "shumeng.query.url")
        PATHS.put("/idcheck/Post", AccountHandlers::idCheck);                       // IdCheckApi (its client ignores the proxy)
        PATHS.put("/api/v1/elimination/login", AccountHandlers::login);             // LoginHelper
    }

    private static HttpServer server;
    private static ExecutorService executor;

    private StandInServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 (once) and points http.proxyHost/http.proxyPort at it. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.createContext("/", StandInServer::dispatch);
            executor = Executors.newCachedThreadPool();
            s.setExecutor(executor);
            s.start();
            server = s;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("shumeng.query.url", "http://127.0.0.1:" + port() + "/q");
        return port();
    }

    /** Stops the server and clears the proxy settings. */
    public static synchronized void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("shumeng.query.url");
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The port, or -1 when stopped. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Puts a handler for a path (a test's own reply, or a path added at run time); returns the one it replaces. */
    public static synchronized Handler route(String path, Handler handler) {
        return handler == null ? PATHS.remove(path) : PATHS.put(path, handler);
    }

    static synchronized Handler find(String path) {
        String best = null;
        for (String key : PATHS.keySet()) {
            boolean match = key.endsWith("/") ? path.startsWith(key) : path.equals(key);
            if (match && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : PATHS.get(best);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.path);
            reply = handler == null ? Reply.status(404, "no handler for " + request.path) : handler.handle(request);
        } catch (Exception e) {
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** What a request carries: method, host, path, query and form/JSON body parameters, headers, raw body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String h = exchange.getRequestURI().getHost();
            host = h != null ? h : exchange.getRequestHeaders().getFirst("Host");
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            body = read(exchange.getRequestBody());
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(body);
                    for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String key = it.next();
                        params.put(key, json.get(key).toString());
                    }
                } catch (Exception ignored) {
                    // not JSON after all: only the raw body is kept
                }
            } else if (type == null || type.contains("form")) {
                parseForm(body);
            }
        }

        /** A parameter from the query, the body or, failing those, a header of that name. */
        public String param(String name) {
            String value = params.get(name);
            if (value == null) {
                value = headers.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name))
                        .map(e -> e.getValue().get(0)).findFirst().orElse(null);
            }
            return value;
        }

        /** The last path segment (the package name on the /api/v7 paths). */
        public String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** A reply: HTTP status, content type and body. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString());
        }

        /** The backend's own error form: HTTP 200 with code 0 and a message. */
        public static Reply error(String msg) throws Exception {
            return json(new JSONObject().put("code", 0).put("msg", msg));
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text);
        }
    }
}
