/*
 * Stand-in servers for the app under test: one JDK HttpServer on a free loopback port that
 * answers, by Host header and path, for the app's config files (patch.json), the app API,
 * the platform server and the ad-tracking endpoints. Not the real services; see README.
 * Point the app at it with the JVM settings http.proxyHost/http.proxyPort (see proxy()).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /** One stand-in service; answers the requests that are its own and returns true. */
    public interface Part {
        boolean handle(Exchange ex) throws IOException;
    }

    private final HttpServer server;
    private final List<Part> parts = new ArrayList<>();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", http -> {
            Exchange ex = new Exchange(http);
            try {
                for (Part part : parts) {
                    if (part.handle(ex)) {
                        return;
                    }
                }
                ex.respond(404, "{\"error\":\"no stand-in for " + ex.host + ex.path + "\"}");
            } catch (RuntimeException e) {
                ex.respond(500, "{\"error\":\"" + e + "\"}");
            } finally {
                http.close();
            }
        });
    }

    public StubServer add(Part part) {
        parts.add(part);
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends every plain-HTTP request of this JVM to this server. */
    public StubServer proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** A request, read once: host, path, query and body parameters, headers; and its answer. */
    public static final class Exchange {
        public final HttpExchange http;
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** every value of each parameter in order; a repeated parameter has several */
        public final Map<String, List<String>> values = new LinkedHashMap<>();
        public final byte[] body;

        Exchange(HttpExchange http) throws IOException {
            this.http = http;
            method = http.getRequestMethod();
            URI uri = http.getRequestURI();
            String h = uri.getHost() != null ? uri.getHost() : http.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = uri.getRawPath();
            parse(uri.getRawQuery());
            body = readAll(http.getRequestBody());
            String type = http.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    String name = URLDecoder.decode(key, "UTF-8");
                    params.put(name, URLDecoder.decode(value, "UTF-8"));
                    values.computeIfAbsent(name, k -> new ArrayList<>()).add(params.get(name));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return http.getRequestHeaders().getFirst(name);
        }

        public void respond(int status, String json) throws IOException {
            respond(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public void respond(int status, String contentType, byte[] data) throws IOException {
            http.getResponseHeaders().set("Content-Type", contentType);
            http.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                try (OutputStream out = http.getResponseBody()) {
                    out.write(data);
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
