package org.belneren.mobile99dots.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend (the server behind api/M99Service, BaseM99Service and RegistryService),
 * which cannot be reached from here. A small HTTP server on the loopback address that keeps its records in
 * memory, loaded at start from one data file of made-up records (stubs/backend/data.json).
 *
 * <p>Start on its own: {@code java -cp "target/classes:$(cat target/compile-classpath.txt)"
 * org.belneren.mobile99dots.stubs.backend.BackendServer [port] [data file]}. In a test:
 * {@code BackendServer.start(0, null)} (0 picks a free port; see {@link #port()}).
 *
 * <p>Port: {@link #DEFAULT_PORT} (8099), or the system property {@code backend.port}, or the first argument.
 * The app's strings point at it: server_url = {@code http://127.0.0.1:8099/} and registry_server_url =
 * {@code http://127.0.0.1:8099/registry/}.
 *
 * <p>Data file: the second argument, else the system property {@code backend.data}, else
 * {@code stubs/backend/data.json} under the working directory (or any parent of it), else the class-path
 * resource {@code /stubs/backend/data.json}.
 *
 * <p>Sign-in ({@code POST /Token}) checks the password (plain, or AES-encrypted with the data file's
 * PasswordEncryption) and hands out a token; every other call must carry {@code Authorization: Bearer
 * <token>} or gets 401. The M99Service routes answer with the app's Gson names (UPPER_CAMEL_CASE, dates as
 * yyyy-MM-dd'T'HH:mm:ss); the registry routes with the default Gson names (lowerCamelCase).
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8099;
    /** Path prefix of the routes behind registry_server_url. */
    public static final String REGISTRY = "registry/";

    /** A request as the handlers see it. */
    public static final class Req {
        public String method;
        public String path;
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        public Session session;

        /** First value of a query parameter, by name in any letter case; null when absent. */
        public String q(String... names) {
            for (String name : names) {
                for (Map.Entry<String, List<String>> e : query.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
                }
            }
            return null;
        }

        public List<String> qs(String name) {
            List<String> all = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    for (String v : e.getValue()) {
                        for (String part : v.split(",")) if (!part.trim().isEmpty()) all.add(part.trim());
                    }
                }
            }
            return all;
        }

        public int qi(String name, int dflt) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public int vi(String name) {
            return Integer.parseInt(vars.get(name));
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public JsonElement jsonElement() {
            return body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        }

        public Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            parsePairs(body, (k, v) -> m.put(k, v));
            return m;
        }
    }

    /** An answer: status, content type and body. */
    public static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Who a token belongs to, and what kind of token it is. */
    public static final class Session {
        public final JsonObject user;
        public final String kind;

        Session(JsonObject user, String kind) {
            this.user = user;
            this.kind = kind;
        }

        public int userId() {
            return user == null ? 0 : user.get("Id").getAsInt();
        }

        public int hierarchyId() {
            return user.get("HierarchyId").getAsInt();
        }

        public String username() {
            return user == null ? null : user.get("Username").getAsString();
        }
    }

    public interface Handler {
        Res handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean open;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.open = open;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        PatientRoutes.register(this);
        HierarchyRoutes.register(this);
        RecordRoutes.register(this);
        MoreRoutes.register(this);
        RegistryRoutes.register(this);
    }

    /** Loads the data file (null: the default lookup) and serves on the loopback address; port 0 picks a free one. */
    public static BackendServer start(int port, File dataFile) throws IOException {
        BackendServer server = new BackendServer(Store.load(dataFile));
        server.listen(port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        File data = args.length > 1 ? new File(args[1]) : null;
        BackendServer server = start(port, data);
        System.out.println("Stand-in backend on http://127.0.0.1:" + server.port() + "/ (registry: http://127.0.0.1:"
                + server.port() + "/" + REGISTRY + "), data: " + server.store.source);
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- routes ----

    /** Adds a route that needs a token. The path is relative to server_url, "{name}" is one segment. */
    public void route(String method, String path, Handler h) {
        add(method, path, false, h);
    }

    /** Adds a route that needs no token. */
    public void open(String method, String path, Handler h) {
        add(method, path, true, h);
    }

    private void add(String method, String path, boolean open, Handler h) {
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        String p = path.replaceAll("^/+|/+$", "");
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(p);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(p.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(p.substring(last)));
        routes.add(new Route(method, Pattern.compile(re + "/?", Pattern.CASE_INSENSITIVE), names, open, h));
    }

    /** Hands out a new token for the user. */
    public String issueToken(JsonObject user, String kind) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(user, kind));
        return token;
    }

    /** Who holds the token (null for none). */
    public Session session(String token) {
        return token == null ? null : tokens.get(token);
    }

    public void revoke(String token) {
        tokens.remove(token);
    }

    public static String bearer(Req r) {
        String auth = r.headers.get("authorization");
        return auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("Message", String.valueOf(e));
            res = json(500, err);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        if (res.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        parsePairs(ex.getRequestURI().getRawQuery(), (k, v) -> r.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v));
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        r.body = readAll(ex.getRequestBody());
        String path = decode(r.path);
        boolean pathFound = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathFound = true;
            if (!route.method.equals(r.method)) continue;
            for (int i = 0; i < route.names.size(); i++) r.vars.put(route.names.get(i), m.group(i + 1));
            String token = bearer(r);
            r.session = token == null ? null : tokens.get(token);
            // A registry client token (no user) opens only the android-login route.
            if (r.session != null && r.session.user == null && !path.toLowerCase().endsWith("android-login")) r.session = null;
            if (!route.open && r.session == null) {
                JsonObject err = new JsonObject();
                err.addProperty("Message", "Authorization has been denied for this request.");
                return json(401, err);
            }
            synchronized (store) {
                return route.handler.handle(r);
            }
        }
        JsonObject err = new JsonObject();
        err.addProperty("Message", (pathFound ? "The requested method is not allowed: " : "No route: ") + r.method + " /" + path);
        return json(pathFound ? 405 : 404, err);
    }

    // ---- answers ----

    public static Res json(int status, JsonElement body) {
        return new Res(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Res ok(JsonElement body) {
        return json(200, body);
    }

    public static Res text(String s) {
        return new Res(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    public static Res page(int status, String html) {
        return new Res(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Res bytes(String type, byte[] body) {
        return new Res(200, type, body);
    }

    /** {Success, Data, Error}: the app's RestResponse and ApiResponse (with Message) under UPPER_CAMEL_CASE. */
    public static Res wrap(boolean success, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.add("Data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("Message", message == null ? "" : message);
        JsonObject err = new JsonObject();
        err.addProperty("Message", success ? "" : message);
        err.addProperty("Code", success ? "" : "400");
        o.add("Error", err);
        return ok(o);
    }

    public static Res wrap(JsonElement data) {
        return wrap(true, data, null);
    }

    public static Res fail(String message) {
        return wrap(false, null, message);
    }

    public static Res notFound(String what) {
        JsonObject err = new JsonObject();
        err.addProperty("Message", what + " not found");
        return json(404, err);
    }

    public static JsonPrimitive p(Object v) {
        return v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v));
    }

    // ---- plumbing ----

    interface PairSink {
        void put(String k, String v);
    }

    static void parsePairs(String s, PairSink sink) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            sink.put(decodeForm(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decodeForm(pair.substring(eq + 1)));
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decode(String path) {
        return decodeForm(path.replace("+", "%2B"));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    static List<String> list(String... s) {
        List<String> l = new ArrayList<>();
        Collections.addAll(l, s);
        return l;
    }
}
