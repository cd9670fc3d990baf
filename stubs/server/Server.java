// Stand-in for the app's backend server (BuildConfig.BASE_API_URL), which cannot be had here: HTTP, envelope, session, files.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Server {
    static final String OK = "0000", ERROR = "0001", EXPIRED = "0002";
    static final String COOKIE = "RVSESSION";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Answers the envelope with this code and msg. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(ERROR, msg);
        }
    }

    static String base;
    /** session token -> user_id */
    static final Map<String, String> sessions = new HashMap<>();
    /** mobile -> last verification code sent */
    static final Map<String, String> codes = new HashMap<>();
    /** path under /files/ -> content */
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, Handler> routes = new HashMap<>();
    private static HttpServer http;
    private static ExecutorService pool;
    private static byte[] placeholder;

    static void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    static void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** Start command: optional port (default: a free one); prints the base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with fresh state from seed.json; returns the base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        synchronized (Db.class) {
            routes.clear();
            sessions.clear();
            codes.clear();
            files.clear();
            Db.load(seed().replace("{base}", base));
            UserRoutes.register();
            MoneyRoutes.register();
            MessageRoutes.register();
            MixRoutes.register();
            DiscRoutes.register();
            SongRoutes.register();
            MusicianRoutes.register();
            CommentRoutes.register();
            CircleRoutes.register();
            FindRoutes.register();
        }
        http.createContext("/", Server::exchange);
        http.setExecutor(pool = Executors.newCachedThreadPool());
        http.start();
        return base;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    // ---- hooks for tests only (the app never calls them) ----

    /** Marks an order paid, as the payment service's notification would. */
    public static void markOrderPaid(String orderNo) {
        synchronized (Db.class) {
            Db.markPaid(orderNo);
        }
    }

    /** The last verification code "sent by SMS" to mobile. */
    public static String verificationCode(String mobile) {
        synchronized (Db.class) {
            return codes.get(mobile);
        }
    }

    /** Ends every session, as a server-side timeout would. */
    public static void expireSessions() {
        synchronized (Db.class) {
            sessions.clear();
        }
    }

    // ---- HTTP ----

    private static String seed() throws IOException {
        try (InputStream in = Server.class.getResourceAsStream("seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Handler h = routes.get(ex.getRequestMethod() + " " + path);
            JsonObject env = new JsonObject();
            if (h == null) {
                System.err.println("server: no route " + ex.getRequestMethod() + " " + path);
                env.addProperty("code", ERROR);
                env.addProperty("msg", "接口不存在");
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            try {
                Object data;
                synchronized (Db.class) {
                    data = h.handle(r);
                }
                env.addProperty("code", OK);
                env.addProperty("msg", "");
                env.add("data", data == null ? new JsonObject() : GSON.toJsonTree(data));
            } catch (Fail f) {
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.addProperty("code", ERROR);
                env.addProperty("msg", "服务器错误");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Stores content under /files/...; returns its URL. */
    static String putFile(String path, byte[] content) {
        files.put(path, content);
        return base + path;
    }

    /** Serves a stored file (query string ignored, Range honoured); unknown images get a placeholder. */
    private static void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = files.get(path);
        if (data == null && path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) data = placeholder();
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int from = 0, to = data.length - 1, status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        if (m.find()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, status, contentType(path), Arrays.copyOfRange(data, from, to + 1));
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "mp4": return "video/mp4";
            case "lrc": case "txt": return "text/plain; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, new Color(0x8a, 0x9b, 0xb0).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: query and form params (repeated keys kept, e.g. img_id[]), raw body, session. */
    static final class Req {
        final HttpExchange ex;
        final byte[] body;
        private final Map<String, List<String>> params = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String s) {
            if (s == null) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        /** First value, or null when the param was not sent. */
        String p(String k) {
            List<String> v = params.get(k);
            return v == null ? null : v.get(0);
        }

        /** A param that must be non-empty. */
        String need(String k) {
            String v = p(k);
            if (Db.empty(v)) throw new Fail("缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (Exception e) {
                return def;
            }
        }

        List<String> all(String k) {
            return params.getOrDefault(k, new ArrayList<>());
        }

        private String token() {
            for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
                for (String c : header.split(";")) {
                    c = c.trim();
                    if (c.startsWith(COOKIE + "=")) return c.substring(COOKIE.length() + 1);
                }
            }
            return null;
        }

        /** The session's user, or null. */
        JsonObject userOrNull() {
            String token = token();
            return token == null ? null : Db.user(sessions.get(token));
        }

        /** The session's user; answers the session-expired code without one. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail(EXPIRED, "登录已过期，请重新登录");
            return u;
        }

        /** Starts a session for u (Set-Cookie). */
        void login(JsonObject u) {
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, Db.s(u, "user_id"));
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
        }

        void logout() {
            sessions.remove(token());
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
        }
    }
}
