// Stand-in for the app's backend: a small in-memory server on 127.0.0.1 (JDK HttpServer) that
// answers the endpoints Retrofit.ApiInterface declares. Core: start/stop, routing, body parsing,
// sessions, the response envelope and the seed data. The endpoints live in the *Endpoints classes.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Header the app reads the session from after login / social login. */
    public static final String LOGIN_HEADER = "X-Device-Logged-In-Auth";
    /** Header the app reads the OTP token from (forgot password, new phone number). */
    public static final String SIGNUP_HEADER = "X-Device-Signup-Auth";
    /** Header the app reads the test token from (test/quiz data) and sends back with answers. */
    public static final String TEST_HEADER = "X-Device-Test-Auth";
    /** Name of the session cookie. */
    public static final String COOKIE_NAME = "egUser";

    private static final String STOPPER = "server.StubServer.stopper";
    private static StubServer running;

    public static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final int port;
    private final List<Route> routes = new ArrayList<>();
    private volatile long delayMillis;
    private final Map<String, Route.Handler> actions = new LinkedHashMap<>();

    /** The seed data, as read from seed.json (changed in memory by the endpoints). */
    final JsonObject seed;
    /** Users by id; each is a JSON object (id, name, email, phone_no, password, verified, ...). */
    final Map<Integer, JsonObject> users = new ConcurrentHashMap<>();
    /** Session token → user id. */
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    /** Pending OTPs by key (lower-case email or phone digits). */
    final Map<String, String> otps = new ConcurrentHashMap<>();
    /** OTP header token (X-Device-Signup-Auth) → {"purpose", "keys":[..], "user"?, "phone"?, "email"?}. */
    final Map<String, JsonObject> otpTokens = new ConcurrentHashMap<>();
    /** Test token (X-Device-Test-Auth) → {"kind" test|quiz, "id", "user", "issued", "started"?}. */
    final Map<String, JsonObject> testTokens = new ConcurrentHashMap<>();
    /** Stored attempts by report id. */
    final Map<Integer, JsonObject> attempts = new ConcurrentHashMap<>();
    /** Stored leads, question reports and uploaded photos. */
    final List<JsonObject> leads = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    int nextId = 1000;

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            if (!user.has("verified")) user.addProperty("verified", true);
            users.put(user.get("id").getAsInt(), user);
            nextId = Math.max(nextId, user.get("id").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = http.getAddress().getPort();
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        AuthEndpoints.register(this);
        CatalogEndpoints.register(this);
        TestEndpoints.register(this);
        QuizEndpoints.register(this);
        PackageEndpoints.register(this);
        ProfileEndpoints.register(this);
        SearchEndpoints.register(this);
        CourseEndpoints.register(this);
    }

    // ------------------------------------------------------------------ start / stop

    /**
     * Starts the server once (port from system property stub.port, default 8765; seed from
     * system property stub.seed, default stubs/server/seed.json) and returns the running instance.
     */
    public static synchronized StubServer start() {
        if (running != null) return running;
        // A server started by another class loader in this JVM (e.g. another Robolectric sandbox)
        // holds the port: stop it first.
        Object other = System.getProperties().get(STOPPER);
        if (other instanceof Runnable) ((Runnable) other).run();
        try {
            StubServer s = new StubServer(Integer.getInteger("stub.port", 8765), loadSeed());
            s.http.start();
            running = s;
            System.getProperties().put(STOPPER, (Runnable) StubServer::stopServer);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    /** Stops the running server, if any. */
    public static synchronized void stopServer() {
        if (running == null) return;
        running.http.stop(0);
        running = null;
        System.getProperties().remove(STOPPER);
    }

    public void stop() {
        if (running == this) stopServer();
        else http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("stub server on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static JsonObject loadSeed() throws IOException {
        // relative to the working directory (the project root) unless the property names a file
        Path p = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (!Files.exists(p)) throw new IOException("seed file not found: " + p.toAbsolutePath() + " (set -Dstub.seed)");
        return JsonParser.parseString(Files.readString(p, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public int getPort() {
        return port;
    }

    /** This server's own base URL, with a trailing slash (what the client-domain lookup answers). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ------------------------------------------------------------------ test-visible hooks

    /** The version app_update_version answers (seeded equal to the app's own). */
    public void setLatestVersion(String version) {
        seed.getAsJsonObject("app_update").addProperty("latest_version", version);
    }

    /** Sets one of the exam's feature switches (seed "feature_status"); returns the value it had, to put back. */
    public JsonElement setFeature(String key, JsonElement value) {
        JsonElement old = seed.getAsJsonObject("feature_status").get(key);
        seed.getAsJsonObject("feature_status").add(key, value);
        return old;
    }

    /** Whether the app's SMS provider is on (sms_provider: a new mobile number then needs an OTP). */
    public void setSmsProvider(boolean enabled) {
        seed.getAsJsonObject("sms_provider").addProperty("enabled_sms_provider", enabled ? 1 : 0);
    }

    /** The last OTP issued for an email or phone number (null if none is pending). */
    public String getOtp(String emailOrPhone) {
        return emailOrPhone == null ? null : otps.get(otpKey(emailOrPhone));
    }

    /** Holds every answer back this many milliseconds (0: none), as a slow network does. */
    public void setDelay(long millis) {
        delayMillis = millis;
    }

    // ------------------------------------------------------------------ routing

    /** Registers a handler for a path (segments in braces are captured, e.g. "api/l1/{id}"). */
    void route(String path, Route.Handler h) {
        routes.add(new Route(path, h));
    }

    /** Registers a handler for an "action" of the generic multipart handler endpoints. */
    void action(String name, Route.Handler h) {
        actions.put(name, h);
    }

    /** Runs the handler registered for the request's "action" field. */
    Res dispatchAction(Req r) throws Exception {
        Route.Handler h = actions.get(r.param("action"));
        return h == null ? Res.fail(400, "Unknown action") : h.handle(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            if (delayMillis > 0) Thread.sleep(delayMillis);
            Req req = new Req(this, ex);
            res = null;
            // one request at a time: the in-memory state is plain JSON objects
            synchronized (this) {
                for (Route route : routes) {
                    if (route.matches(req)) {
                        res = route.handler.handle(req);
                        break;
                    }
                }
            }
            if (res == null) res = Res.fail(404, "Not found: " + req.path).http(404);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.fail(500, "Server error: " + e).http(500);
        }
        byte[] body = res.bytes != null ? res.bytes : res.body.getBytes(StandardCharsets.UTF_8);
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", res.contentType);
        res.headers.forEach(h::add);
        ex.sendResponseHeaders(res.httpStatus, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ------------------------------------------------------------------ sessions, OTPs, ids

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Opens a session for the user and returns the cookie string the app stores and sends back. */
    String openSession(JsonObject user) {
        String t = token();
        sessions.put(t, user.get("id").getAsInt());
        return COOKIE_NAME + "=" + t;
    }

    /** Emails are matched in lower case, phone numbers by their digits. */
    static String otpKey(String emailOrPhone) {
        String k = emailOrPhone.trim().toLowerCase();
        return k.contains("@") ? k : k.replaceAll("[^0-9]", "");
    }

    /**
     * Issues a fresh random 6-digit OTP, kept under each given email / phone, and returns the
     * header token (X-Device-Signup-Auth) that names it. The record can carry more fields.
     */
    String issueOtp(String purpose, JsonObject record, String... keys) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonArray ks = new JsonArray();
        for (String k : keys) {
            if (k == null || otpKey(k).isEmpty() || ks.contains(new com.google.gson.JsonPrimitive(otpKey(k)))) continue;
            otps.put(otpKey(k), otp);
            ks.add(otpKey(k));
            // the SMS or e-mail that carries it
            System.out.println("[server] " + (k.contains("@") ? "e-mail" : "SMS") + " to " + k.trim() + ": your OTP is " + otp);
        }
        record.addProperty("purpose", purpose);
        record.add("keys", ks);
        String t = token();
        otpTokens.put(t, record);
        return t;
    }

    /** True when the OTP is the one pending for the record's first key; consume drops it. */
    boolean checkOtp(JsonObject record, String otp, boolean consume) {
        if (record == null || otp == null || record.getAsJsonArray("keys").size() == 0) return false;
        String want = otps.get(record.getAsJsonArray("keys").get(0).getAsString());
        if (want == null || !want.equals(otp.trim())) return false;
        if (consume) for (JsonElement k : record.getAsJsonArray("keys")) otps.remove(k.getAsString());
        return true;
    }

    /** Checks (and uses up) the OTP pending for an email / phone. */
    boolean checkOtpFor(String key, String otp) {
        if (key == null || otp == null) return false;
        String want = otps.get(otpKey(key));
        if (want == null || !want.equals(otp.trim())) return false;
        otps.remove(otpKey(key));
        return true;
    }

    synchronized int newId() {
        return ++nextId;
    }

    JsonObject userByEmail(String email) {
        if (email == null || email.trim().isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (Json.str(u, "email").equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        if (phone == null || phone.trim().isEmpty()) return null;
        String p = phone.replaceAll("[^0-9]", "");
        for (JsonObject u : users.values()) {
            String up = Json.str(u, "phone_no").replaceAll("[^0-9]", "");
            if (!up.isEmpty() && !p.isEmpty() && (up.equals(p) || up.endsWith(p) && p.length() >= 10
                    || p.endsWith(up) && up.length() >= 10)) return u;
        }
        return null;
    }

    /** Finds a seed list entry by its "id". */
    JsonObject byId(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** True when some package of the seed holds the given L3 id (its tests and quizzes are paid). */
    boolean isPaid(int l3Id) {
        for (JsonElement p : seed.getAsJsonArray("packages")) {
            if (Json.ints(p.getAsJsonObject().getAsJsonArray("l3_ids")).contains(l3Id)) return true;
        }
        return false;
    }

    /** The answer for a call that needs a signed-in user. */
    static Res notLoggedIn() {
        return Res.fail(401, "Please login first");
    }

    /** True when the user holds a package that contains the given L3 id (seed field "bought"). */
    boolean hasBought(JsonObject user, int l3Id) {
        if (user == null || !user.has("bought")) return false;
        for (JsonElement p : user.getAsJsonArray("bought")) {
            JsonObject pack = byId("packages", p.getAsInt());
            if (pack != null && Json.ints(pack.getAsJsonArray("l3_ids")).contains(l3Id)) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ request

    /** One parsed request: path, query, headers, form / multipart fields, files, JSON body. */
    static final class Req {
        final StubServer server;
        final String method, path;
        final Headers headers;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        final Map<String, String> pathParams = new LinkedHashMap<>();
        final String body;
        JsonObject json = new JsonObject();

        Req(StubServer server, HttpExchange ex) throws IOException {
            this.server = server;
            this.method = ex.getRequestMethod();
            this.headers = ex.getRequestHeaders();
            String p = ex.getRequestURI().getRawPath();
            this.path = p.replaceAll("/+", "/").replaceAll("^/|/$", "");
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = readAll(ex.getRequestBody());
            String ct = headers.getFirst("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase();
            if (ct.startsWith("multipart/")) {
                parseMultipart(raw, headers.getFirst("Content-Type"));
                body = "";
            } else {
                body = new String(raw, StandardCharsets.UTF_8);
                if (ct.contains("x-www-form-urlencoded")) parseUrlEncoded(body, form);
                else if (body.trim().startsWith("{")) {
                    try {
                        json = JsonParser.parseString(body).getAsJsonObject();
                    } catch (RuntimeException ignored) {
                        // not JSON after all: the body stays available as text
                    }
                }
            }
        }

        /** A named value from the path, JSON body, form fields or query, in that order. */
        String param(String name) {
            if (pathParams.containsKey(name)) return pathParams.get(name);
            if (json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (form.containsKey(name)) return form.get(name);
            return query.get(name);
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The logged-in user from the session cookie (Cookie / X-Device-Logged-In-Auth / egUser), or null. */
        JsonObject user() {
            List<String> values = new ArrayList<>();
            for (String h : new String[]{"Cookie", LOGIN_HEADER, COOKIE_NAME}) {
                List<String> v = headers.get(h);
                if (v != null) values.addAll(v);
            }
            String inBody = param("eg_user");
            if (inBody != null) values.add(inBody);
            for (String v : values) {
                for (String part : v.split("[;,]")) {
                    String t = part.trim();
                    if (t.contains("=")) t = t.substring(t.indexOf('=') + 1).trim();
                    Integer id = server.sessions.get(t);
                    if (id != null) return server.users.get(id);
                }
            }
            return null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        private static void parseUrlEncoded(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] raw, String contentType) {
            String boundary = null;
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
            }
            if (boundary == null) return;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int next = indexOf(raw, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) break;
                String partHeaders = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4, dataEnd = next - 2; // CRLF before the boundary
                byte[] data = java.util.Arrays.copyOfRange(raw, dataStart, Math.max(dataStart, dataEnd));
                String name = headerValue(partHeaders, "name"), fileName = headerValue(partHeaders, "filename");
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, data);
                        fileNames.put(name, fileName);
                    } else {
                        form.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerValue(String headers, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    // ------------------------------------------------------------------ response

    /** A response: the envelope {"status","code","msg","result":{"data"}} or a raw JSON body. */
    static final class Res {
        int httpStatus = 200;
        String body;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        private Res(String body) {
            this.body = body;
        }

        /** status true; data as the app reads it: JSON objects/arrays are sent as JSON text. */
        static Res ok(Object data) {
            return ok(data, "Success");
        }

        static Res ok(Object data, String msg) {
            return envelope(true, 200, msg, new com.google.gson.JsonPrimitive(dataText(data)));
        }

        /** status true with data left as a JSON value (for callers that read result.data.x by hand). */
        static Res okValue(JsonElement data, String msg) {
            return envelope(true, 200, msg, data);
        }

        static Res fail(String msg) {
            return fail(400, msg);
        }

        /** status false with a code (e.g. 411 = package needed) and a message; HTTP stays 200. */
        static Res fail(int code, String msg) {
            return fail(code, msg, "");
        }

        static Res fail(int code, String msg, Object data) {
            return envelope(false, code, msg, new com.google.gson.JsonPrimitive(dataText(data)));
        }

        /** A binary body (a stored photo). */
        static Res bytes(byte[] data, String contentType) {
            Res r = new Res("");
            r.bytes = data;
            r.contentType = contentType;
            return r;
        }

        /** A body without the envelope. */
        static Res raw(JsonElement body) {
            return new Res(body.toString());
        }

        private static Res envelope(boolean status, int code, String msg, JsonElement data) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("code", code);
            o.addProperty("msg", msg);
            JsonObject result = new JsonObject();
            result.add("data", data);
            o.add("result", result);
            return new Res(o.toString());
        }

        private static String dataText(Object data) {
            if (data == null) return "";
            if (data instanceof JsonElement) {
                JsonElement e = (JsonElement) data;
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            if (data instanceof String) return (String) data;
            if (data instanceof Number || data instanceof Boolean) return String.valueOf(data);
            return GSON.toJson(data);
        }

        Res header(String k, String v) {
            headers.put(k, v);
            return this;
        }

        Res http(int status) {
            httpStatus = status;
            return this;
        }
    }

    // ------------------------------------------------------------------ route

    static final class Route {
        interface Handler {
            Res handle(Req r) throws Exception;
        }

        final String[] segs;
        final Handler handler;

        Route(String path, Handler handler) {
            this.segs = path.replaceAll("^/|/$", "").split("/");
            this.handler = handler;
        }

        boolean matches(Req r) {
            String[] p = r.path.split("/");
            if (p.length != segs.length) return false;
            Map<String, String> caught = new LinkedHashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (segs[i].startsWith("{")) caught.put(segs[i].substring(1, segs[i].length() - 1),
                        URLDecoder.decode(p[i], StandardCharsets.UTF_8));
                else if (!segs[i].equals(p[i])) return false;
            }
            r.pathParams.putAll(caught);
            return true;
        }
    }

    // ------------------------------------------------------------------ small JSON helpers

    static final class Json {
        static String str(JsonObject o, String k) {
            return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
        }

        static List<Integer> ints(JsonArray a) {
            List<Integer> l = new ArrayList<>();
            if (a != null) for (JsonElement e : a) l.add(e.getAsInt());
            return l;
        }

        static JsonArray arr(Object... items) {
            JsonArray a = new JsonArray();
            for (Object i : items) a.add(i instanceof JsonElement ? (JsonElement) i : GSON.toJsonTree(i));
            return a;
        }
    }
}
