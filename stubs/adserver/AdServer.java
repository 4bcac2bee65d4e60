// Stand-in for the ad server that RemoteConfigLoader asks for the app's ad config and exit page
// data. It is a stand-in: a small local HTTP server that answers from stubs/adserver/ads_data.json.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Answers POST /getAppData/getDetails2.php: the form field pkg_name picks that package's object
 * from the data file (200), an unknown package gets 404. Listens on 127.0.0.1 on a free port.
 */
public class AdServer {

    public static final String PATH = "/getAppData/getDetails2.php";

    private final HttpServer server;
    private final File data;

    private AdServer(HttpServer server, File data) {
        this.server = server;
        this.data = data;
    }

    /** Starts with stubs/adserver/ads_data.json, relative to the project root. */
    public static AdServer start() throws IOException {
        return start(new File("stubs/adserver/ads_data.json"));
    }

    public static AdServer start(File data) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AdServer adServer = new AdServer(httpServer, data);
        httpServer.createContext(PATH, adServer::handle);
        httpServer.start();
        return adServer;
    }

    /** Full address of the config path, for the ads.config.url system property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            String pkgName = formField(readAll(exchange.getRequestBody()), "pkg_name");
            // The data file is read on every request.
            JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
            JSONObject app = pkgName == null ? null : all.optJSONObject(pkgName);
            if (app == null) {
                send(exchange, 404, "{\"error\":\"unknown package\"}");
            } else {
                send(exchange, 200, app.toString());
            }
        } catch (JSONException e) {
            send(exchange, 500, "{\"error\":\"bad data file\"}");
        }
    }

    // Reads one field of an application/x-www-form-urlencoded body.
    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(key, StandardCharsets.UTF_8).equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
