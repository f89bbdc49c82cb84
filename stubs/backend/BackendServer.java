// Stand-in for the SmartOne backend server (and the captcha/SMS service behind BlockPuzzleDialog): a small in-memory
// server on the address of UrlConst's setting, seeded from backend/seed.json. Started by tests and the start command.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import backend.Http.Fail;
import backend.Http.Part;
import backend.Http.Req;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final String EXPIRED = "登录已过期，请重新登录";
    private static BackendServer current;

    private final String base;
    private HttpServer http;
    private ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();      // token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();     // phone#type -> code
    private final Map<String, String> lastSms = new HashMap<>();      // phone -> code
    private final Map<String, String[]> certs = new HashMap<>();      // certifyId -> {userId, recordId}
    private final Map<String, byte[]> files = new HashMap<>();        // /files/... -> bytes
    private final Map<String, Fail> failures = new HashMap<>();       // path -> one-shot failure
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> pcLogins = new ArrayList<>();
    private final Random random = new Random();
    private boolean faceMatches = true;
    JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();

    interface Handler extends Function<Req, Object> {
    }

    /** How an endpoint is guarded and answered. */
    private static final class Route {
        final boolean pub, signed, enc;
        final Handler fn;

        Route(String flags, Handler fn) {
            pub = flags.contains("P");
            signed = flags.contains("S");
            enc = flags.contains("E");
            this.fn = fn;
        }
    }

    private BackendServer(String base) {
        this.base = base;
        Api.register(this);
    }

    // ---------------------------------------------------------------- lifecycle

    /** Binds the host:port of -Dsmartone.server (default http://127.0.0.1:4011), seeded afresh. */
    public static synchronized BackendServer start() {
        if (current != null) current.stop();
        String server = System.getProperty("smartone.server", "http://127.0.0.1:4011");
        URI uri = URI.create(server);
        BackendServer s = new BackendServer(server.replaceAll("/+$", ""));
        s.reseed();
        try {
            s.http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot bind " + server, e);
        }
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        current = s;
        return s;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        pool = null;
        if (current == this) current = null;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println("SmartOne backend stand-in on " + s.base);
        Thread.currentThread().join();
    }

    /** Reloads every piece of state from the seed file. */
    public synchronized void reseed() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            String text = new String(Http.readAll(in), StandardCharsets.UTF_8).replace("{server}", base);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend/seed.json not on the classpath", e);
        }
        users.clear();
        sessions.clear();
        smsCodes.clear();
        lastSms.clear();
        certs.clear();
        failures.clear();
        feedbacks.clear();
        pcLogins.clear();
        files.clear();
        faceMatches = true;
        JsonArray selected = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("apps")) {
            JsonObject app = a.getAsJsonObject();
            app.addProperty("appIcon", base + "/files/icons/" + app.get("appId").getAsString() + ".png");
            if (app.get("selected").getAsBoolean()) selected.add(app.get("appId"));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            u.add("readTodos", new JsonArray());
            u.add("readNotices", new JsonArray());
            u.add("apps", selected.deepCopy());
            JsonObject subs = new JsonObject(), reminds = new JsonObject();
            seed.getAsJsonArray("subscriptions").forEach(x -> subs.add(x.getAsJsonObject().get("id").getAsString(), x.getAsJsonObject().get("isSubscription")));
            seed.getAsJsonArray("remindConfigs").forEach(x -> reminds.add(x.getAsJsonObject().get("configId").getAsString(), x.getAsJsonObject().get("state")));
            u.add("subs", subs);
            u.add("reminds", reminds);
            users.put(u.get("id").getAsString(), u);
        }
        // today's dates are computed, not stored
        long now = System.currentTimeMillis();
        for (String k : new String[]{"news", "notices"}) {
            for (JsonElement e : seed.getAsJsonArray(k)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("createdAt", now - o.get("daysAgo").getAsLong() * 86_400_000L);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("start", todayAt(o.get("start").getAsString()));
            o.addProperty("end", todayAt(o.get("end").getAsString()));
        }
        files.put("/files/manual.docx", Files.zip("word/document.xml", "<w:document><w:body><w:p><w:r><w:t>智慧校园使用手册</w:t></w:r></w:p></w:body></w:document>"));
        files.put("/files/report.pdf", Files.pdf());
        files.put("/files/smartone.apk", Files.zip("AndroidManifest.xml", "<manifest package=\"com.zenroro.smartone\"/>"));
        files.put("/files/intro.mp4", Files.mp4());
    }

    private static long todayAt(String hhmm) {
        return LocalDate.now().atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // ---------------------------------------------------------------- accessors for tests

    /** The server's own address, e.g. http://127.0.0.1:4011. */
    public String baseUrl() {
        return base;
    }

    /** The last SMS code issued for this phone (any code type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Issues a code as the SMS service does (codeType 1 login, 2 forgot password, 3 reset gesture). */
    public synchronized String issueSmsCode(String phone, int codeType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "#" + codeType, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** Opens a session for the user as a login would and returns its token. */
    public synchronized String openSession(String userId) {
        if (!users.containsKey(userId)) throw new IllegalArgumentException(userId);
        String token = "tk-" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    public synchronized boolean isSessionLive(String token) {
        return sessions.containsKey(token);
    }

    /** A user's current field as text (password, gesture, distinguish, hasFace, headImg, secretKey, md5Salt, ...). */
    public synchronized String userField(String userId, String field) {
        JsonElement e = users.get(userId).get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Sets a user's field (e.g. "distinguish", 3). */
    public synchronized void setUserField(String userId, String field, Object value) {
        users.get(userId).add(field, GSON.toJsonTree(value));
    }

    /** The app ids the user's workbench shows, in saved order. */
    public synchronized List<String> savedApps(String userId) {
        List<String> out = new ArrayList<>();
        users.get(userId).getAsJsonArray("apps").forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /** Whether the user has read this to-do (UPDATE_UNIVERSAL_MESSAGE_READ_STATE) or notice (its detail). */
    public synchronized boolean isRead(String userId, String id) {
        JsonObject u = users.get(userId);
        return Api.has(u.getAsJsonArray("readTodos"), id) || Api.has(u.getAsJsonArray("readNotices"), id);
    }

    /** Subscription (sub*) or remind config (rc*) state of the user, 1 on / 0 off. */
    public synchronized int msgSetting(String userId, String id) {
        JsonObject u = users.get(userId);
        JsonElement e = u.getAsJsonObject("subs").get(id);
        return (e != null ? e : u.getAsJsonObject("reminds").get(id)).getAsInt();
    }

    /** Saved feedback entries: {userId, content, annex}. */
    public synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Confirmed PC logins: {userId, token}. */
    public synchronized List<JsonObject> pcLogins() {
        return new ArrayList<>(pcLogins);
    }

    /** Bytes served under /files/... (uploads included), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** The face service's answer to the next checks: false makes CHECK_FACE / SET_FACE return "F". */
    public synchronized void setFaceMatches(boolean matches) {
        faceMatches = matches;
    }

    /**
     * Makes the next request to this path (e.g. "/api/user/info") fail with code and msg, once; a file under /files/
     * is then cut off after half its bytes, as a broken connection leaves it.
     */
    public synchronized void failNext(String path, int code, String msg) {
        failures.put(path, new Fail(code, msg));
    }

    /** The live seed data (news, notices, todos, schedules, forms, apps, version, ...), for tests that change it. */
    public synchronized JsonObject data() {
        return seed;
    }

    // ---------------------------------------------------------------- dispatch

    void route(String path, String flags, Handler fn) {
        routes.put(path, new Route(flags, fn));
    }

    void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    void recordFeedback(JsonObject o) {
        feedbacks.add(o);
    }

    void recordPcLogin(JsonObject o) {
        pcLogins.add(o);
    }

    boolean faceMatches() {
        return faceMatches;
    }

    Map<String, String[]> certs() {
        return certs;
    }

    /** Checks and consumes an issued SMS code. */
    void useSmsCode(String phone, int type, String code) {
        String k = phone + "#" + type;
        if (code.isEmpty() || !code.equals(smsCodes.get(k))) throw new Fail(1, "验证码错误或已失效");
        smsCodes.remove(k);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
            } else if (path.startsWith("/web/")) {
                if (path.equals("/web/notification")) noticePageOpened(new Req(ex));
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>智慧校园</h3><p>"
                        + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Req req = new Req(ex);
                String body;
                synchronized (this) {
                    body = api(req);
                }
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8", envelope(500, "服务器内部错误", "").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The notice page (NOTIFICATION_DETAIL ...&id=) marks that notice read for the token's user, as the web app does. */
    private synchronized void noticePageOpened(Req req) {
        String uid = sessions.get(req.str("token")), id = req.str("id");
        JsonArray read = uid == null ? null : users.get(uid).getAsJsonArray("readNotices");
        if (read != null && !id.isEmpty() && !Api.has(read, id)) read.add(id);
    }

    private String api(Req req) {
        Route r = routes.get(req.path);
        if (r == null) return envelope(404, "接口不存在", "");
        try {
            if (!r.pub) {
                String uid = req.token == null ? null : sessions.get(req.token);
                if (uid == null) throw new Fail(401, EXPIRED);
                req.user = users.get(uid);
                if (r.signed && !Http.signOk(req.params, req.user.get("md5Salt").getAsString())) throw new Fail(402, "签名错误");
            }
            Fail f = failures.remove(req.path);
            if (f != null) throw f;
            Object out = r.fn.apply(req);
            if (out instanceof RawBody) return ((RawBody) out).json;
            if (out == null) out = "";
            if (r.enc) {
                String key = req.user.get("secretKey").getAsString().substring(0, 16);
                out = Http.aes(out instanceof String ? (String) out : GSON.toJson(out), key, key);
            }
            return envelope(0, "操作成功", out);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), "");
        }
    }

    /** A body sent as is, without the envelope (FILE_UPLOAD). */
    static final class RawBody {
        final String json;

        RawBody(Object o) {
            json = GSON.toJson(o);
        }
    }

    private static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        boolean cut;
        synchronized (this) {
            bytes = files.get(path);
            cut = failures.remove(path) != null;
        }
        String lower = path.toLowerCase();
        if (bytes == null && (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
            bytes = Files.png(path.hashCode());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (cut) {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes, 0, bytes.length / 2);
            ex.getResponseBody().flush();
            return;   // the exchange closes short of its length, which breaks the connection
        }
        send(ex, 200, Files.mime(lower), bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Stores uploaded parts under /files/<dir>/ and returns their relative paths. */
    List<String> store(String dir, List<Part> parts) {
        List<String> out = new ArrayList<>();
        for (Part p : parts) {
            String name = p.fileName == null ? "" : p.fileName;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String path = "/files/" + dir + "/" + UUID.randomUUID().toString().substring(0, 8) + ext;
            files.put(path, p.body);
            out.add(path);
        }
        return out;
    }
}
