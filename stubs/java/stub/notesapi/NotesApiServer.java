// Stand-in for the company's NotesAPI server (and the image file server named by Services_Interface.imageurl), written for the tests and the start command.
package stub.notesapi;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small HTTP server on 127.0.0.1 holding the company's data in memory, seeded from
 * {@code seed.json} beside this file (classpath resource {@code /stub/notesapi/seed.json}).
 *
 * <p>For route authors (each area has its own {@code XRoutes.register(NotesApiServer s)}):
 * <ul>
 *   <li>{@code s.route("/main/Foo", p -> ...)}: answers {@code <root>/main/Foo}. {@code p} holds the
 *   merged request params (URL query, form body, JSON object body; JSON null values are left out,
 *   nested JSON values arrive as their JSON text). Return any object (serialised by Gson), a
 *   {@link JsonElement}, a String (sent as is) or a {@link Raw}.</li>
 *   <li>{@code s.rawRoute("/fastdfs/...", ex -> ...)}: full control over the exchange, for the
 *   image file server; a path ending in "/" matches every path below it.</li>
 *   <li>State: {@code s.seed} (the whole seed, mutable), {@code s.list("users")} (a top-level array,
 *   created when missing), {@code s.user(nameOrJobnumber)}, {@code s.userByMobile(m)},
 *   {@code s.userByToken(t)}, {@code s.caller(p)} (the user whose login token is in p).</li>
 *   <li>Answers: {@code ok(msg)}, {@code fail(msg)}, {@code answer(code, msg)}, {@code relogin()}
 *   (code 9), {@code page(array, p)}, {@code nextId(key)}, {@code now()}, {@code today()}.</li>
 *   <li>SMS codes: {@code sendCode(phone)}, {@code checkCode(phone, code)} (null when right, else
 *   the refusal message), {@code lastCode(phoneOrUser)}.</li>
 * </ul>
 * Every handler runs while holding the server's lock, so handlers need no locking of their own.
 */
public final class NotesApiServer {

    /** A route's work: read the params, return the answer. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Map<String, String> params) throws Exception;
    }

    /** A raw route's work: read the exchange and send the whole answer (see {@link #send}). */
    @FunctionalInterface
    public interface RawHandler {
        void handle(HttpExchange exchange) throws Exception;
    }

    /** An answer with its own status, content type and bytes. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Raw html(String html) {
            return new Raw(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final String PREFIX = "/NotesAPI";
    /** How long an SMS code stays valid. */
    public static final long CODE_VALID_MS = 5 * 60 * 1000L;

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The whole seed, changed in place as requests come in. */
    public final JsonObject seed;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, RawHandler> rawRoutes = new LinkedHashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, millis}
    /** Every request line's address (path and query) as it came in, like a server's access log. */
    public final List<String> accessLog = java.util.Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    public NotesApiServer(int port) throws IOException {
        this(port, loadSeed());
    }

    /** Starts from the given seed instead of seed.json (the object is used, not copied). */
    public NotesApiServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "notesapi-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);

        registerCoreRoutes();
        AccountRoutes.register(this);
        ContactRoutes.register(this);
        SalaryRoutes.register(this);
        AbsenceRoutes.register(this);
        OvertimeRoutes.register(this);
        ErrandRoutes.register(this);
        AffairsRoutes.register(this);
        ElectricalRoutes.register(this);
        FormRoutes.register(this);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The bound port (the socket is bound in the constructor). */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port" */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    /** "http://127.0.0.1:port/NotesAPI", what Services_Interface.setZSorTEST takes. */
    public String root() {
        return host() + PREFIX;
    }

    // ------------------------------------------------------------------ registration

    /** Registers a handler for PREFIX + path, e.g. route("/main/NotesLogin", ...). */
    public synchronized void route(String path, Handler h) {
        String full = PREFIX + (path.startsWith("/") ? path : "/" + path);
        if (routes.containsKey(full)) {
            throw new IllegalStateException("route registered twice: " + full);
        }
        routes.put(full, h);
    }

    /** Replaces the handler of PREFIX + path, e.g. to answer as a failing server does. */
    public synchronized void reroute(String path, Handler h) {
        routes.put(PREFIX + path, h);
    }

    /** Registers a raw handler for a full path (not under PREFIX); a path ending in "/" is a prefix. */
    public synchronized void rawRoute(String fullPath, RawHandler h) {
        if (rawRoutes.containsKey(fullPath)) {
            throw new IllegalStateException("raw route registered twice: " + fullPath);
        }
        rawRoutes.put(fullPath, h);
    }

    // ------------------------------------------------------------------ data helpers

    /** The top-level seed array under key, created empty when missing. */
    public synchronized JsonArray list(String key) {
        JsonElement e = seed.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            seed.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The user whose username, jobnumber or usernameen equals key (trimmed); null if none. */
    public synchronized JsonObject user(String key) {
        if (isEmpty(key)) return null;
        String k = key.trim();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (k.equals(str(u, "username")) || k.equals(str(u, "jobnumber")) || k.equalsIgnoreCase(str(u, "usernameen"))) {
                return u;
            }
        }
        return null;
    }

    /** The user with this mobile bound; null if none. */
    public synchronized JsonObject userByMobile(String mobile) {
        return findBy("mobile", mobile);
    }

    /** The user whose current login token this is; null if none (e.g. logged in elsewhere since). */
    public synchronized JsonObject userByToken(String token) {
        return findBy("token", token);
    }

    /** The logged-in caller named by the "token" param; null when the token is not current. */
    public synchronized JsonObject caller(Map<String, String> p) {
        return userByToken(p.get("token"));
    }

    private JsonObject findBy(String field, String value) {
        if (isEmpty(value)) return null;
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (value.trim().equals(str(u, field))) return u;
        }
        return null;
    }

    /** The next free integer id for records in seed array key (max "id" + 1). */
    public synchronized int nextId(String key) {
        int max = 0;
        for (JsonElement e : list(key)) {
            JsonElement id = e.isJsonObject() ? e.getAsJsonObject().get("id") : null;
            if (id != null && id.isJsonPrimitive()) {
                try {
                    max = Math.max(max, Integer.parseInt(id.getAsString()));
                } catch (NumberFormatException ignored) {
                    // non-numeric id
                }
            }
        }
        return max + 1;
    }

    /** A copy of the page asked for by params "page" (1-based) and "count"/"pagesize"/"pageSize"/"rows"; all when not asked. */
    public static JsonArray page(JsonArray all, Map<String, String> p) {
        int size = firstInt(p, 0, "count", "pagesize", "pageSize", "rows", "limit");
        int page = firstInt(p, 1, "page", "pageNo", "pageno", "pageIndex");
        JsonArray out = new JsonArray();
        if (size <= 0) {
            out.addAll(all);
            return out;
        }
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private static int firstInt(Map<String, String> p, int dflt, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (!isEmpty(v)) {
                try {
                    return Integer.parseInt(v.trim());
                } catch (NumberFormatException ignored) {
                    // not a number: try the next key
                }
            }
        }
        return dflt;
    }

    // ------------------------------------------------------------------ answers

    public static JsonObject answer(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject ok(String msg) {
        return answer(1, msg);
    }

    public static JsonObject fail(String msg) {
        return answer(0, msg);
    }

    /** Code 9: the token is not current (the account logged in on another device, or never did). */
    public static JsonObject relogin() {
        return answer(9, "账号在其他设备登录，请重新登录！");
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a new 6-digit code for this phone ("sends" it), replacing any earlier one. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone.trim(), new String[]{code, Long.toString(System.currentTimeMillis())});
        return code;
    }

    /** null when code is the phone's current, unexpired code; else the message to refuse with. */
    public synchronized String checkCode(String phone, String code) {
        String[] c = isEmpty(phone) ? null : codes.get(phone.trim());
        if (c == null) return "请先获取验证码";
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_VALID_MS) return "验证码已过期，请重新获取";
        if (isEmpty(code) || !c[0].equals(code.trim())) return "验证码错误";
        return null;
    }

    /** The last code sent to this phone, or to the bound phone of this user name / job number; null if none. */
    public synchronized String lastCode(String phoneOrUser) {
        if (isEmpty(phoneOrUser)) return null;
        String[] c = codes.get(phoneOrUser.trim());
        if (c == null) {
            JsonObject u = user(phoneOrUser);
            if (u != null && !isEmpty(str(u, "mobile"))) c = codes.get(str(u, "mobile"));
        }
        return c == null ? null : c[0];
    }

    // ------------------------------------------------------------------ core routes: version, boards

    private void registerCoreRoutes() {
        // FlashActivity: edition=android -> GetServerVersion {code, msg, version{v_number, v_address, v_meno}}
        route("/main/QueryVersion", p -> {
            String edition = isEmpty(p.get("edition")) ? "android" : p.get("edition").trim();
            JsonElement all = seed.get("version");
            JsonElement v = all != null && all.isJsonObject() ? all.getAsJsonObject().get(edition) : null;
            if (v == null || !v.isJsonObject()) return fail("没有" + edition + "版本信息");
            JsonObject version = v.getAsJsonObject().deepCopy();
            String addr = str(version, "v_address");
            if (addr.startsWith("/")) version.addProperty("v_address", root() + addr);
            JsonObject o = ok("查询成功");
            o.add("version", version);
            return o;
        });
        // HomeFragment / ZBbbsActivity, JSON bodies with mobile + token (+ db, db_vw, server):
        // ZBbbsListEntity {code, msg, checkitems[{id, subject, author, composedateforapp, url}]}
        route("/main/notesreceiveZbgg", p -> board("zbgg", p, null));
        // Company board: only the notices of the caller's company (companyString, else the caller's ou1)
        route("/main/notesreceiveGsgg", p -> {
            JsonObject u = caller(p);
            String company = !isEmpty(p.get("companyString")) ? p.get("companyString").trim() : str(u, "ou1");
            return board("gsgg", p, company);
        });
        // Rules board (ZkroolsActivity): same shape as the notice boards
        route("/main/notesreceiveGzzd", p -> board("rules", p, null));
        // QuestionnaireListEntity {code, msg, checkitems[{id, project, publisher, startdate, enddate, url1}]}
        route("/main/notesreceiveQuestion", p -> {
            if (caller(p) == null) return relogin();
            JsonArray items = new JsonArray();
            for (JsonElement e : sortedByDate(list("questionnaires"), "startdate")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", q.get("id"));
                item.addProperty("project", str(q, "project"));
                item.addProperty("publisher", str(q, "publisher"));
                item.addProperty("startdate", str(q, "startdate"));
                item.addProperty("enddate", str(q, "enddate"));
                item.addProperty("url1", root() + "/main/questionnairePage?id=" + str(q, "id"));
                items.add(item);
            }
            JsonObject o = ok("调查表获取成功");
            o.add("checkitems", page(items, p));
            return o;
        });
        // The pages that the boards' url / url1 point at (opened in the app's web views)
        route("/main/boardPage", p -> {
            String key = p.getOrDefault("board", "");
            if (!key.equals("zbgg") && !key.equals("gsgg") && !key.equals("rules")) return new Raw(404, "text/plain; charset=UTF-8", "no such board".getBytes(StandardCharsets.UTF_8));
            JsonObject item = byId(boardList(key), p.get("id"));
            if (item == null) return new Raw(404, "text/plain; charset=UTF-8", "no such notice".getBytes(StandardCharsets.UTF_8));
            return Raw.html(page(str(item, "subject"), str(item, "author") + " " + str(item, "composedate"), str(item, "body")));
        });
        route("/main/questionnairePage", p -> {
            JsonObject q = byId(list("questionnaires"), p.get("id"));
            if (q == null) return new Raw(404, "text/plain; charset=UTF-8", "no such questionnaire".getBytes(StandardCharsets.UTF_8));
            return Raw.html(page(str(q, "project"), str(q, "publisher") + " " + str(q, "startdate") + " ~ " + str(q, "enddate"), str(q, "body")));
        });
    }

    /** "zbgg" / "gsgg" under seed "boards", "rules" at the top level. */
    private JsonArray boardList(String key) {
        if (key.equals("rules")) return list("rules");
        JsonElement boards = seed.get("boards");
        if (boards == null || !boards.isJsonObject()) {
            boards = new JsonObject();
            seed.add("boards", boards);
        }
        JsonElement a = boards.getAsJsonObject().get(key);
        if (a == null || !a.isJsonArray()) {
            a = new JsonArray();
            boards.getAsJsonObject().add(key, a);
        }
        return a.getAsJsonArray();
    }

    private Object board(String key, Map<String, String> p, String company) {
        if (caller(p) == null) return relogin();
        JsonArray items = new JsonArray();
        for (JsonElement e : sortedByDate(boardList(key), "composedate")) {
            JsonObject n = e.getAsJsonObject();
            if (company != null && !company.equals(str(n, "company"))) continue;
            JsonObject item = new JsonObject();
            item.add("id", n.get("id"));
            item.addProperty("subject", str(n, "subject"));
            item.addProperty("author", str(n, "author"));
            item.addProperty("composedateforapp", str(n, "composedate"));
            item.addProperty("url", root() + "/main/boardPage?board=" + key + "&id=" + str(n, "id"));
            items.add(item);
        }
        JsonObject o = ok(items.size() == 0 ? "暂无数据" : "获取成功");
        o.add("checkitems", page(items, p));
        return o;
    }

    private static List<JsonElement> sortedByDate(JsonArray a, String field) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort((x, y) -> str(y.getAsJsonObject(), field).compareTo(str(x.getAsJsonObject(), field)));
        return l;
    }

    private static JsonObject byId(JsonArray a, String id) {
        if (isEmpty(id)) return null;
        for (JsonElement e : a) {
            if (id.trim().equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String page(String title, String sub, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3><p><small>" + esc(sub) + "</small></p><p>" + esc(body) + "</p></body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            accessLog.add(ex.getRequestURI().toString());
            Handler h;
            RawHandler raw = null;
            synchronized (this) {
                h = routes.get(path);
                if (h == null) {
                    raw = rawRoutes.get(path);
                    String best = null;
                    if (raw == null) {
                        for (String k : rawRoutes.keySet()) {
                            if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
                        }
                        if (best != null) raw = rawRoutes.get(best);
                    }
                }
            }
            if (h == null && raw == null) {
                send(ex, 404, "text/plain; charset=UTF-8", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (raw != null) {
                synchronized (this) {
                    raw.handle(ex);
                }
                return;
            }
            Map<String, String> params = params(ex);
            Object result;
            synchronized (this) {
                result = h.handle(params);
            }
            if (result instanceof Raw) {
                Raw r = (Raw) result;
                send(ex, r.status, r.contentType, r.body);
            } else if (result instanceof String) {
                String s = (String) result;
                String t = s.trim();
                String type = t.startsWith("{") || t.startsWith("[") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8";
                send(ex, 200, type, s.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (Throwable ignored) {
                // answer already (partly) sent
            }
        } finally {
            ex.close();
        }
    }

    /** Sends a complete answer. */
    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query string, then a form body, then a JSON object body; later ones win on the same key. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    JsonElement v = en.getValue();
                    if (v == null || v.isJsonNull()) continue;
                    p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (!body.isEmpty()) {
            decodeForm(body, p);
        }
        return p;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (isEmpty(s)) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reads /stub/notesapi/seed.json from the classpath, else stubs/java/stub/notesapi/seed.json from the working directory. */
    static JsonObject loadSeed() throws IOException {
        InputStream in = NotesApiServer.class.getResourceAsStream("/stub/notesapi/seed.json");
        if (in == null) {
            Path f = Paths.get("stubs/java/stub/notesapi/seed.json");
            if (!Files.exists(f)) throw new IOException("seed.json not found on the classpath (/stub/notesapi/seed.json) nor at " + f.toAbsolutePath());
            in = Files.newInputStream(f);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Starts on the port given (default 8099) and prints the root; runs until killed. */
    public static void main(String[] a) throws Exception {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8099;
        NotesApiServer s = new NotesApiServer(port);
        s.start();
        System.out.println(s.root());
        Thread.currentThread().join();
    }
}
