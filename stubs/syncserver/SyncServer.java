// Stand-in for the app maker's account sync server (a backend out of reach): a small JDK HTTP
// server keeping TB_Bots rows (JSON) in memory by id. GET <url>/<id> answers the row, PUT
// <url>/<id> stores it; both need the row's password in the Authorization header (403 when it does
// not match the stored row, 404 when GET finds no row). The tests and the start run it on
// localhost and point the app's "urlSincronizzazione" setting at url().
package syncserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SyncServer {
    private static final String PATH = "/tb_bots/";
    private final HttpServer server;
    private final Map<String, JsonObject> rows = new ConcurrentHashMap<>();

    private SyncServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the given localhost port (0 picks a free one). */
    public static SyncServer start(int port) throws IOException {
        final SyncServer sync = new SyncServer(HttpServer.create(new InetSocketAddress("localhost", port), 0));
        sync.server.createContext(PATH, sync::handle);
        sync.server.start();
        return sync;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public JsonObject row(String id) {
        return rows.get(id);
    }

    public void putRow(String id, JsonObject row) {
        rows.put(id, row);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring(PATH.length());
        String password = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject stored = rows.get(id);
        int status;
        String body = "";
        if (id.isEmpty() || password == null || (stored != null && !stored.get("password").getAsString().equals(password))) {
            status = 403;
        } else if (exchange.getRequestMethod().equals("GET")) {
            status = stored == null ? 404 : 200;
            body = stored == null ? "" : stored.toString();
        } else if (exchange.getRequestMethod().equals("PUT")) {
            try (InputStream in = exchange.getRequestBody()) {
                JsonObject row = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                row.addProperty("id", id);
                row.addProperty("password", password);
                rows.put(id, row);
                status = 200;
            } catch (RuntimeException e) {
                status = 400;
            }
        } else {
            status = 405;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
