// Stand-in for the app's backend: the HTTP server (POST /api, GET /file/<name> with the pages that the data
// links, PUT /upload/<key>) on 127.0.0.1.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final Actions actions = new Actions();

    private Server(int port) throws IOException {
        CoreActions.register(actions);
        PortalActions.register(actions);
        ShopActions.register(actions);
        WalletActions.register(actions);
        AccountActions.register(actions);
        ExerciseActions.register(actions);
        UserCenterActions.register(actions);
        MainActions.register(actions);
        CourseActions.register(actions);
        QuestionSetActions.register(actions);
        ExamActions.register(actions);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/api", this::api);
        http.createContext("/file/", this::file);
        http.createContext("/upload/", this::upload);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks any free port. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new RuntimeException("cannot start server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>", the value that replaces {server} in the data. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The port from data/server.properties (18080 when missing). */
    public static int defaultPort() {
        Properties p = new Properties();
        String text = Data.text("server.properties");
        try {
            if (text != null) p.load(new StringReader(text));
        } catch (IOException e) {
            // keep the default
        }
        return Integer.parseInt(p.getProperty("port", "18080").trim());
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : defaultPort();
        Server s = start(port);
        System.out.println("Stand-in server on " + s.base());
    }

    private void api(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String out;
        synchronized (store) {
            out = handle(body).toJson();
        }
        send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
    }

    private Reply handle(String body) {
        JSONObject in;
        JSONObject param;
        try {
            in = JSON.parseObject(body);
            if (in == null) return Reply.fail("请求格式错误");
            Object p = in.get("param");
            if (p instanceof JSONObject) {
                param = (JSONObject) p;
            } else if (p instanceof String && !((String) p).trim().isEmpty()) {
                param = JSON.parseObject((String) p);
            } else {
                param = new JSONObject();
            }
        } catch (RuntimeException e) {
            return Reply.fail("请求格式错误");
        }
        String unitKey = str(in.getString("unitKey"));
        String action = str(in.getString("action"));
        String token = str(in.getString("token"));
        store.logRequest(unitKey + "/" + action);
        Actions.Handler h = actions.find(unitKey, action);
        if (h == null) return Reply.fail("未知操作 " + unitKey + "/" + action);
        Request r = new Request(unitKey, action, param == null ? new JSONObject() : param,
                token, store.userOf(token), store, base());
        try {
            return h.handle(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Reply.fail("服务器错误");
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/file/".length());
        byte[] data = name.startsWith("upload/") ? store.upload(name.substring("upload/".length()))
                : name.isEmpty() || name.contains("..") ? null : Data.bytes("files/" + name);
        String page = data == null ? MainActions.page(name, ex.getRequestURI().getQuery()) : null;
        if (page != null) {
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", data);
    }

    /** PUT or POST /upload/<key>: keeps the body; GET /file/upload/<key> serves it back. */
    private void upload(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/upload/".length());
        if (!("PUT".equals(ex.getRequestMethod()) || "POST".equals(ex.getRequestMethod())) || key.isEmpty()) {
            send(ex, 405, "text/plain; charset=utf-8", "PUT or POST a file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        store.putUpload(key, readAll(ex.getRequestBody()));
        send(ex, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }
}
