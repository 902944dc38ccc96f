/*
 * Serves a fixed byte array from a JDK HttpServer on a loopback port picked at startup. It checks
 * that FileDownloader.download writes exactly those bytes, creating missing parent folders, and
 * that FileHasher.md5 gives the file's hash as lowercase hex. It also checks that a 404 or an
 * unusable path answers false.
 */
package push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import plugin.loader.FileDownloader;
import plugin.loader.FileHasher;

/** The plug-in loader fetches a file from a local server onto disk and hashes it; failures answer false. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {

    private static final byte[] PLUGIN = "scene plug-in v1".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port and backlog 0 takes the default; base is built
        // from the port that was actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a context, so /plugin/missing.apk gets the server's default 404.
        server.createContext("/plugin/scene.apk", exchange -> {
            // The content length is sent up front as the array length, so the body is exactly
            // PLUGIN.
            exchange.sendResponseHeaders(200, PLUGIN.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PLUGIN);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadLandsOnDiskWithItsHash() throws Exception {
        File out = new File(tmp.getRoot(), "plugins/scene.apk"); // its folder doesn't exist yet
        // download answers true after the bytes are written, having created the missing plugins
        // folder.
        assertTrue(FileDownloader.download(base + "/plugin/scene.apk", out.getPath()));

        assertArrayEquals(PLUGIN, Files.readAllBytes(out.toPath()));
        assertEquals("bf2d3c511cad1279cdb7ff47f7563492", FileHasher.md5(out)); // MD5 of PLUGIN
    }

    @Test
    public void failedDownloadsReturnFalse() {
        File out = new File(tmp.getRoot(), "missing.apk");
        assertFalse(FileDownloader.download(base + "/plugin/missing.apk", out.getPath())); // 404
        // A failed download leaves no file behind.
        assertFalse(out.exists());
        // A bare file name has no parent folder to create.
        assertFalse(FileDownloader.download(base + "/plugin/scene.apk", "scene.apk"));
    }
}
