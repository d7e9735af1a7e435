package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the app's HTTP servers (api, cms, business, file hosts), which can't be had here.
 * One HTTP server on 127.0.0.1 answers by path over in-memory data loaded from seed files in
 * stubs/data. The app is pointed at it through the JVM's proxy settings (http.proxyHost /
 * http.proxyPort), so its host constants stay as they are. Each part registers its endpoints in
 * its own class, listed in {@link #PARTS}.
 */
public final class StubServer {

    /** The parts' endpoint registrations. */
    static final List<Consumer<StubServer>> PARTS = List.of(
            ShareEndpoints::register,
            InspectEndpoints::register,
            BizEndpoints::register,
            StatsEndpoints::register,
            InfoEndpoints::register,
            VideoEndpoints::register,
            GuardEndpoints::register,
            CollectEndpoints::register,
            AmapEndpoints::register
    );

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer other than JSON: a status code and raw bytes. */
    public static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String contentType;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query,
                Map<String, String> form, String contentType, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.form = form;
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            JsonElement e = JsonParser.parseString(text().isEmpty() ? "{}" : text());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A parameter from the query, the form or a JSON body, in that order; null if absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (contentType != null && contentType.contains("json")) {
                JsonElement e = json().get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public String param(String name, String fallback) {
            String v = param(name);
            return v == null || v.isEmpty() ? fallback : v;
        }
    }

    private static StubServer instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The in-memory data: the seed files' top-level keys, changed by what is posted. */
    public final JsonObject data = new JsonObject();
    /** Every request received, in order. */
    public final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final HttpServer server;
    private final int httpsPort;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        for (Consumer<StubServer> part : PARTS) part.accept(this);
        server.start();
        httpsPort = HttpsTunnel.start(port());
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", "");
        // https goes to the same place, through the tunnel that ends TLS under the test certificate
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.httpsPort > 0 ? instance.httpsPort : instance.port()));
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Loads a seed file (a JSON object) from stubs/data into {@link #data}. */
    public void seed(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream("/" + resource)) {
            if (in == null) throw new IllegalStateException("missing seed " + resource);
            JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) data.add(e.getKey(), e.getValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** Registers a handler for a path (leading slash optional). */
    public void on(String path, Handler handler) {
        routes.put(normalize(path), handler);
    }

    /** The handler registered for a path, or null: a later part may chain onto it. */
    public Handler handler(String path) {
        return routes.get(normalize(path));
    }

    /** The last request received on a path, or null. */
    public Request last(String path) {
        String p = normalize(path);
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(p)) return received.get(i);
            }
        }
        return null;
    }

    /** The envelope most of the app's APIs use: { status: 0, msg, data }. */
    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "成功");
        o.add("data", instance.gson.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        p = p.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json;charset=utf-8";
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            byte[] body = buf.toByteArray();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = ct != null && ct.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            String host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost()
                    : ex.getRequestHeaders().getFirst("Host");
            Request req = new Request(ex.getRequestMethod(), host, normalize(ex.getRequestURI().getPath()),
                    parse(ex.getRequestURI().getRawQuery()), form, ct, body);
            received.add(req);
            Handler h = routes.get(req.path);
            if (h == null) {
                code = 404;
                out = ("no stand-in for " + req.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                Object r;
                synchronized (this) {
                    r = h.handle(req);
                }
                if (r instanceof Raw) {
                    code = ((Raw) r).code;
                    type = ((Raw) r).type;
                    out = ((Raw) r).body;
                } else {
                    out = (r instanceof String ? (String) r : gson.toJson(r)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
