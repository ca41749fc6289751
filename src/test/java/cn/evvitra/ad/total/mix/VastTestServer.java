package cn.evvitra.ad.total.mix;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test fixture server on 127.0.0.1: serves the VAST fixtures (their "http://127.0.0.1/" urls
 * rewritten to this server) and a placeholder media file, and records every requested path, so
 * tracking beacons can be checked. /vast/loop is a wrapper of itself.
 */
final class VastTestServer {

    final HttpServer server;
    final String base;
    final List<String> requests = new CopyOnWriteArrayList<>();

    VastTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body;
            try {
                if (path.equals("/vast/loop")) {
                    body = wrapperOf(base + "/vast/loop").getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/vast/")) {
                    body = fixture(path.substring("/vast/".length()) + ".xml").getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("/media/")) {
                    body = new byte[2048];
                } else {
                    body = new byte[0];
                }
            } catch (Exception e) {
                body = new byte[0];
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    /** A fixture with its 127.0.0.1 urls pointing at this server. */
    String fixture(String name) throws Exception {
        try (InputStream in = VastTestServer.class.getResourceAsStream("/evvitra/vast/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("http://127.0.0.1/", base + "/");
        }
    }

    /** The wrapper fixture pointing at tagUri. */
    String wrapperOf(String tagUri) throws Exception {
        return String.format(fixture("wrapper.xml"), tagUri);
    }
}
