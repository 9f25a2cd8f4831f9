/*
 * Stand-in for the app's backend (not available here): a small HTTP server on the JDK's
 * com.sun.net.httpserver. Its state lives in memory, seeded from stubs/server/data.json; each
 * endpoint the app calls has one handler that reads or changes that state. Every answer is the
 * app's envelope {"code", "message", "data"}. Paths that no handler takes serve the files stored
 * by PUT (uploads), so picture URLs resolve here too; a picture path with no upload serves
 * stubs/server/placeholder.png.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    public static final String DATA_FILE = "stubs/server/data.json";
    public static final String PLACEHOLDER_FILE = "stubs/server/placeholder.png";

    /** A handler's answer is the envelope's data; a Fail becomes its code and message. */
    public interface Handler {
        Object handle(Call call);
    }

    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path parameters, query and form fields, JSON body and caller. */
    public class Call {
        final Map<String, String> params = new HashMap<>();
        JsonObject body = new JsonObject();
        String token = "";

        public String param(String name) {
            String value = params.get(name);
            if (value == null && body.has(name) && !body.get(name).isJsonNull()) {
                value = body.get(name).getAsString();
            }
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            return value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        }

        /** The logged-in user of the call's token. */
        public JsonObject user() {
            JsonElement id = state.getAsJsonObject("tokens").get(token);
            if (id == null) {
                throw new Fail(401, "登录已过期，请重新登录");
            }
            return find(state.getAsJsonArray("users"), "id", id.getAsString());
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private final Gson gson = new Gson();
    private JsonObject state;

    public BackendServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        MerchantRoutes.register(this);
        OnboardRoutes.register(this);
        WalletRoutes.register(this);
        AssetRoutes.register(this);
        PrizeRoutes.register(this);
        SpendTaskRoutes.register(this);
        WebRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("backend at " + backend.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests received and not yet answered. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Back to the seeded state. */
    public synchronized void reset() throws IOException {
        state = read(Paths.get(DATA_FILE));
        state.add("tokens", new JsonObject());
        state.add("sms", new JsonObject());
        files.clear();
    }

    private static JsonObject read(java.nio.file.Path path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public JsonObject state() {
        return state;
    }

    /**
     * Adds a handler for "METHOD /path", where a {name} segment matches any one segment; returns
     * the handler it replaces, if any.
     */
    public Handler route(String route, Handler handler) {
        return routes.put(route, handler);
    }

    /** The first element of the array whose field has the value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        for (JsonElement element : array) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && object.get(field).getAsString().equals(value)) {
                return object;
            }
        }
        return null;
    }

    /** A new session token for the user. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("tokens").addProperty(token, user.get("id").getAsString());
        return token;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] bytes = readAll(exchange.getRequestBody());
            Call call = new Call();
            Handler handler = match(method, path, call.params);
            if (handler == null) {
                serveFile(exchange, method, path, bytes);
                return;
            }
            parseForm(exchange.getRequestURI().getRawQuery(), call.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (type != null && type.contains("json") && !text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    call.body = json.getAsJsonObject();
                } else {
                    call.body.add("list", json);
                }
            } else if (type != null && type.contains("form-urlencoded")) {
                parseForm(text, call.params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            call.token = auth == null ? "" : auth.replace("Bearer ", "").trim();
            JsonObject answer = new JsonObject();
            try {
                Object data;
                synchronized (this) {
                    data = handler.handle(call);
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "成功");
                answer.add("data", gson.toJsonTree(data));
            } catch (Fail fail) {
                answer.addProperty("code", fail.code);
                answer.addProperty("message", fail.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private Handler match(String method, String path, Map<String, String> params) {
        String[] parts = path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(method) || pattern.length != parts.length) {
                continue;
            }
            Map<String, String> found = new HashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                if (pattern[i].startsWith("{")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    same = pattern[i].equals(parts[i]);
                }
            }
            if (same) {
                params.putAll(found);
                return route.getValue();
            }
        }
        return null;
    }

    private String storedUnderBucket(String path) {
        for (String stored : files.keySet()) {
            if (stored.endsWith(path) && stored.indexOf('/', 1) == stored.length() - path.length()) {
                return stored;
            }
        }
        return null;
    }

    /** Stores bytes as if PUT to that path, so a GET of it serves them. */
    public void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    private void serveFile(HttpExchange exchange, String method, String path, byte[] bytes) throws IOException {
        if (method.equals("PUT")) {
            files.put(path, bytes);
            send(exchange, 200, "text/plain", new byte[0]);
        } else if (files.containsKey(path)) {
            send(exchange, 200, "application/octet-stream", files.get(path));
        } else if (storedUnderBucket(path) != null) {
            // A picture's host is its bucket's own domain: /key serves what was put to /bucket/key.
            send(exchange, 200, "application/octet-stream", files.get(storedUnderBucket(path)));
        } else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
            // A seeded picture with no upload behind it shows as the one placeholder.
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get(PLACEHOLDER_FILE)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
