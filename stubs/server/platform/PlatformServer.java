/*
 * Stand-in for the course platform's HTTP server and its scheduling service: a small in-memory
 * server on a loopback port. Each area registers its endpoints with route(); the state lives in
 * the handlers' own objects, so a test can read what the app stored.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PlatformServer {

    /** One request as the handlers see it. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    /** One answer. */
    public static class Reply {
        public int status = 200;
        public String contentType = "application/json;charset=UTF-8";
        public byte[] body = new byte[0];
        public Map<String, String> headers = new LinkedHashMap<>();

        public static Reply json(String json) {
            Reply r = new Reply();
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer server;
    /** While set, a request's body is read only once it opens (at most 30 s), as on a slow link. */
    public volatile CountDownLatch hold;

    /** Registers a handler for a method ("GET", "POST", ... or "*") and a path (exact, or a prefix ending in "*"). */
    public synchronized PlatformServer route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        return this;
    }

    public PlatformServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the form the app's server setting takes. */
    public String address() {
        return "http://" + host() + ":" + port();
    }

    private synchronized Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) {
            h = routes.get("* " + path);
        }
        if (h == null) {
            int best = -1;
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                String key = e.getKey();
                String m = key.substring(0, key.indexOf(' '));
                String p = key.substring(key.indexOf(' ') + 1);
                if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1))
                        && (m.equals(method) || m.equals("*")) && p.length() > best) {
                    best = p.length();
                    h = e.getValue();
                }
            }
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        req.headers = ex.getRequestHeaders();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                String k = i < 0 ? kv : kv.substring(0, i);
                String v = i < 0 ? "" : kv.substring(i + 1);
                req.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        CountDownLatch held = hold;
        if (held != null) {
            try {
                held.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            req.body = bos.toByteArray();
        }
        Reply reply;
        Handler h = find(req.method, req.path);
        if (h == null) {
            reply = Reply.json("{\"code\":404,\"message\":\"no such endpoint\"}");
            reply.status = 404;
        } else {
            try {
                reply = h.handle(req);
            } catch (Exception e) {
                reply = Reply.json("{\"code\":500,\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
                reply.status = 500;
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> e : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(e.getKey(), e.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
