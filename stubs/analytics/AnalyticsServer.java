// Stand-in for the analytics server, which can't be had here: it takes the SDK's uploads
// (POSTs of one JSON array of events) at /analytics, keeps them and answers 200.
package analytics;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AnalyticsServer {
    public final List<String> uploads = new CopyOnWriteArrayList<>();
    public final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);

    public AnalyticsServer() throws IOException {
        this.server.createContext("/analytics", exchange -> {
            this.uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        this.server.start();
    }
}
