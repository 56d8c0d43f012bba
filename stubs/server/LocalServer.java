// Stand-in for the app's backend servers: one local HTTP server that answers the app's endpoints from data.json and from the state that requests create.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes a path to an endpoint; each area registers its endpoints in its own class (see the
 * constructor). The app reaches the server through the host-config setting that main() prints.
 */
public class LocalServer {
    public static final String DATA_FILE = "stubs/server/data.json";
    static final Gson GSON = new Gson();

    /** One endpoint: its answer is turned into JSON, or sent as is when it is a byte[]. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** An answer with a status other than 200. */
    public static class HttpError extends Exception {
        final int code;

        public HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final class Request {
        public final String method, path, body, host;
        public final Map<String, String> query;

        Request(String method, String path, Map<String, String> query, String body, String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.host = host;
        }

        public String param(String name) {
            return query.get(name);
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /** This server's address as the client used it, e.g. http://localhost:8080/ */
        public String base() {
            return "http://" + host + "/";
        }
    }

    public final JsonObject data;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public LocalServer(int port, JsonObject data) throws IOException {
        this.data = data;
        MarketEndpoints.register(this);
        ConfigEndpoints.register(this);
        CloudEndpoints.register(this);
        PushEndpoints.register(this);
        KlineEndpoints.register(this);
        WalletEndpoints.register(this);
        ManualEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on the port (0 for a free one) with the shipped data file. */
    public static LocalServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return new LocalServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** A path ending in "/" also answers every path below it. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** The value of the app's host-config setting ("key_host_config") that points it here. */
    public String hostConfig() {
        JsonObject kline = new JsonObject();
        kline.addProperty("en", baseUrl());
        JsonObject config = new JsonObject();
        config.addProperty("host", baseUrl());
        config.add("klineHost", kline);
        config.addProperty("walletHost", baseUrl());
        return config.toString();
    }

    /** Every request answered so far, oldest first. */
    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), path, query, body,
                exchange.getRequestHeaders().getFirst("Host"));
        requests.add(request);

        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Route route = find(path);
            if (route == null) throw new HttpError(404, "no endpoint " + path);
            Object answer = route.answer(request);
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "image/png";
            } else {
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            code = e.code;
            out = error(e.getMessage());
        } catch (Exception e) {
            code = 500;
            out = error(String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Route find(String path) {
        Route route = routes.get(path);
        if (route != null) return route;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            if (entry.getKey().endsWith("/") && path.startsWith(entry.getKey())) return entry.getValue();
        }
        return null;
    }

    private static byte[] error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", -1);
        error.addProperty("error_message", message);
        return error.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Runs the server until stopped, on the port given as argument or -Dserver.port (8080). */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("server.port", "8080");
        LocalServer server = start(Integer.parseInt(port));
        System.out.println("Local server on " + server.baseUrl());
        System.out.println("Host-config setting (key_host_config): " + server.hostConfig());
    }
}
