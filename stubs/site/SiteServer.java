/*
 * Stand-in for the web site, a server that can't be had here: serves a small page on
 * 127.0.0.1 at a free port, so that the loader's address check and the web screen have a site
 * that answers.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class SiteServer {
    public static final String PAGE = "<!DOCTYPE html><html><head><title>Quick</title></head>"
            + "<body><h1>Quick</h1><script>document.title = 'v' + android.getVersion();</script></body></html>";
    public final HttpServer server;

    public SiteServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
            boolean root = exchange.getRequestURI().getPath().equals("/");
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(root ? 200 : 404, root ? body.length : -1);
            if (root) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /**
     * The site's address, e.g. http://127.0.0.1:40123/
     */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
