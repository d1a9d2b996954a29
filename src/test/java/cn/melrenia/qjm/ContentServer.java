/*
 * Starts a JDK HttpServer for tests and stores its base address in the app's "settings"
 * preferences. The requests list is a copy-on-write list because the server's thread adds to it
 * while the test thread reads it. await drives Robolectric's main looper so that callbacks posted
 * there run while the test waits.
 */
package cn.melrenia.qjm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: serves the files of a folder on loopback and points the app's content_server
 * setting at it. It records each request's path and query.
 */
public class ContentServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ContentServer(File root) throws Exception {
        // Port 0 lets the system choose a free port, which getAddress later reports for the saved
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body. Example: a missing path gets 404
            // with no body, and an existing empty file gets 200 with no body.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit writes the setting synchronously, so it is in place before the test starts a
        // load.
        AppContext.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("content_server", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    /** The stand-in content shipped in stubs/data. */
    public static ContentServer stubs() throws Exception {
        return new ContentServer(new File("stubs/data"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the ten seconds. The final idle runs work posted in the last
        // round, and the method returns normally even if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
