// Stand-in for the maker's servers: a small HTTP server on 127.0.0.1 for tests and the launcher.
package backend;

import com.google.gson.Gson;
import com.jalnoren.app.App;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the maker's backend servers: a small HTTP server on 127.0.0.1 (free port) that the tests
 * and the start launcher run. Each area adds its endpoints in its own class in this package that
 * implements {@link Endpoints}; {@link #start()} finds and registers them all. State lives in memory.
 */
public class Backend {

    /** A set of endpoints; implementations in package backend are registered on start. */
    public interface Endpoints {
        void register(Backend b);
    }

    public interface Handler {
        void handle(Call c) throws Exception;
    }

    private static Backend running;
    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** In-memory state, shared by all endpoints. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every request received since the last reset, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final String url;

    private Backend() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
    }

    /** Starts the server once (later calls return it) with every Endpoints class of this package. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return running;
    }

    /**
     * Starts the server, resets its state and endpoints (a test may replace one with {@link #on}) and
     * points every *_url meta-data setting of the app at it.
     */
    public static Backend startFor(App app) {
        Backend b = start();
        b.reset();
        for (String key : app.metaData.keySet()) {
            Object v = app.metaData.get(key);
            if (key.endsWith("_url") && v instanceof String) {
                app.metaData.putString(key, ((String) v).replaceFirst("^https?://[^/]+/", b.url));
            }
        }
        return b;
    }

    /** Clears the state and registers the endpoints of every Endpoints class in this package. */
    public synchronized void reset() {
        state.clear();
        calls.clear();
        handlers.clear();
        try {
            File dir = new File(Backend.class.getResource("Backend.class").toURI()).getParentFile();
            for (String f : dir.list()) {
                if (!f.endsWith(".class") || f.contains("$")) continue;
                Class<?> c = Class.forName("backend." + f.substring(0, f.length() - 6));
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) {
                    ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last request to the path, or null. */
    public Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).path.equals(path)) return calls.get(i);
        }
        return null;
    }

    /** Registers a handler for a path; a path ending in "/" also serves everything below it. */
    public void on(String path, Handler h) {
        handlers.put(path, h);
    }

    private void dispatch(HttpExchange ex) {
        try {
            Call c = new Call(ex);
            calls.add(c);
            String p = c.path;
            Handler h = handlers.get(p);
            while (h == null && p.length() > 1) {
                p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1);
                h = handlers.get(p);
            }
            if (h == null) c.send(404, "text/plain", "not found".getBytes("UTF-8"));
            else h.handle(c);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** Waits (up to 30 s) until the condition holds, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(20);
        }
    }

    /** Runs the main looper for the given time, so that answers in flight get delivered. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(Math.min(20, ms));
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** One request: path, query and form parameters, body; and the reply. */
    public static class Call {
        public final HttpExchange ex;
        public final String method, path;
        public final byte[] body;
        public final Map<String, String> params = new HashMap<>();

        Call(HttpExchange ex) throws Exception {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            body = out.toByteArray();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, "UTF-8"));
        }

        private void parse(String q) throws Exception {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** Replies with the object as JSON. */
        public void json(Object o) throws Exception {
            send(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes("UTF-8"));
        }

        /** Replies {"status": status, "data": data}, the shape every endpoint of the backend uses. */
        public void status(String status, Object data) throws Exception {
            Map<String, Object> m = new HashMap<>();
            m.put("status", status);
            m.put("data", data);
            json(m);
        }

        public void send(int code, String type, byte[] data) throws Exception {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            OutputStream os = ex.getResponseBody();
            os.write(data);
            os.close();
        }
    }
}
