/*
 * Runs a JDK HttpServer on a free loopback port before each test and points the core RequestClient
 * at it. /echo returns the method and body, /fail always answers 500, and /flaky answers 503 until
 * failFirst hits have been counted. The test thread writes hits and failFirst while the server's
 * threads read them, which is why one is atomic and the other volatile.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import ad.base.HttpResponse;
import ad.base.RequestClient;
import ad.base.ResponseHandler;
import sdk.core.CoreHolder;

/** The core RequestClient against a server on 127.0.0.1 that the test runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestClientTest {

    private HttpServer server;
    private String base;
    private final AtomicInteger hits = new AtomicInteger();
    /** Requests to /flaky fail with 503 until this many have been made. */
    private volatile int failFirst;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(ex, 200, ex.getRequestMethod() + " " + body);
        });
        server.createContext("/fail", ex -> reply(ex, 500, "broken"));
        // The count is incremented before the compare. So with failFirst 2, hits 1 and 2 get 503
        // and hit 3 gets 200 with "n=3".
        server.createContext("/flaky", ex -> reply(ex, hits.incrementAndGet() <= failFirst ? 503 : 200, "n=" + hits.get()));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int status, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length has to be sent before the body. Closing the stream ends the exchange.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private RequestClient client() {
        return CoreHolder.getInstance().createInstance(RequestClient.class);
    }

    @Test
    public void postsTheFieldsAndReturnsTheBody() {
        HttpResponse response = client().request(base + "/echo", Collections.singletonMap("basic", "{\"a\":1}"), null);
        assertTrue(response.isSuccess());
        // A non-null field map makes a POST with form-encoded fields: the value {"a":1} arrives as
        // %7B%22a%22%3A1%7D.
        assertEquals("POST basic=%7B%22a%22%3A1%7D", new String(response.getBuffer(), StandardCharsets.UTF_8));

        // Null fields make a GET with an empty body, which gives "GET " with a trailing space.
        assertEquals("GET ", new String(client().request(base + "/echo", null, null).getBuffer(), StandardCharsets.UTF_8));
    }

    @Test
    public void errorStatusAndNoAnswerFailWithoutBuffer() {
        HttpResponse error = client().request(base + "/fail", null, null);
        assertFalse(error.isSuccess());
        assertNull(error.getBuffer());
        // An error status leaves the buffer null. The text holds "HTTP", the status and the body.
        assertEquals("HTTP 500 broken", error.getText());

        // With the server stopped, the request cannot connect, and the text carries the
        // exception's name.
        server.stop(0);
        HttpResponse none = client().request(base + "/echo", null, null);
        assertFalse(none.isSuccess());
        assertNull(none.getBuffer());
        assertTrue(none.getText(), none.getText().contains("ConnectException"));
    }

    @Test
    public void retriesFailedStatusOnlyWhenAsked() {
        failFirst = 2;
        // With the last argument false, a 503 is not retried, so there is one hit and a failure.
        HttpResponse once = client().requestWithRetry(base + "/flaky", null, null, 0, 2, false);
        assertFalse(once.isSuccess());
        assertEquals(1, hits.get());

        hits.set(0);
        // With retries allowed, two 503s and then a 200 make three hits, and the body is "n=3".
        HttpResponse retried = client().requestWithRetry(base + "/flaky", null, null, 0, 2, true);
        assertTrue(retried.isSuccess());
        assertEquals("n=3", new String(retried.getBuffer(), StandardCharsets.UTF_8));

        hits.set(0);
        failFirst = 5;
        assertFalse(client().requestWithRetry(base + "/flaky", null, null, 0, 2, true).isSuccess());
        // With five planned failures, three attempts are made and all fail, so the 2 allows two
        // retries after the first try.
        assertEquals(3, hits.get());
    }

    @Test
    public void asyncAnswersOnTheMainThreadThenTellsRegisteredHandlers() throws Exception {
        List<String> calls = new ArrayList<>();
        Object tag = new Object();
        RequestClient client = client();
        ResponseHandler observer = new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object response, HttpResponse data) {
                calls.add("observer " + data.isSuccess());
            }
        };
        client.addListener(observer);
        // The tag comes back as the handler's response argument.
        client.requestAsync(base + "/fail", null, null, tag, new ResponseHandler() {
            @Override
            public void onResponse(String url, Map<String, String> headers, Object response, HttpResponse data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                assertSame(tag, response);
                calls.add("handler " + data.getText());
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (calls.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Idling is needed inside the loop because the handler is posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        client.removeListener(observer);
        // A failed request still reaches both callbacks, the call's own handler before the
        // registered observer.
        assertEquals(List.of("handler HTTP 500 broken", "observer false"), calls);
    }
}
