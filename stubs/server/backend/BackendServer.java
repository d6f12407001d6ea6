/*
 * Part of the backend stand-in (stubs/server): replaces the app's real backend server.
 * An HttpServer on 127.0.0.1 (free port) takes the POSTs the app sends to <baseUrl>v1/..., opens
 * them with ServerCrypto, checks the session, runs the route on in-memory data loaded from
 * stubs/server/seed.json and answers {"result": [...], "response": {status, msg, action_block}},
 * AES-encrypted with the request's key. OTPs are printed to the log, as a gateway would send them.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class BackendServer {
    static final String SESSION_EXPIRED = "Your session has expired. Please log in again.";
    /**
     * The data comes from this path, resolved against the working directory, so start throws
     * IllegalStateException when the process runs from any other folder.
     */
    private static final File SEED = new File("stubs/server/seed.json");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One session the server issued; memberId is null while signed out. */
    static final class Session {
        final String id;
        Long memberId;
        JsonObject device = new JsonObject(); // what the last token or login-log call reported

        Session(String id) {
            this.id = id;
        }
    }

    /** One opened request: its path, decrypted params and session (null only for v1/token/). */
    static final class Call {
        final String path;
        final JsonObject params;
        Session session;

        Call(String path, JsonObject params, Session session) {
            this.path = path;
            this.params = params;
            this.session = session;
        }

        /** The param as text, "" when absent or null. */
        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
        }
    }

    /** The reply body as ApiResponse reads it; extra root-level members go in root. */
    static final class Reply {
        final boolean status;
        final String msg;
        final JsonArray result = new JsonArray();
        final JsonObject root = new JsonObject();
        boolean actionBlock;

        private Reply(boolean status, String msg) {
            this.status = status;
            this.msg = msg;
        }

        static Reply ok(String msg, JsonElement... results) {
            Reply r = new Reply(true, msg);
            for (JsonElement e : results) r.result.add(e);
            return r;
        }

        static Reply fail(String msg) {
            return new Reply(false, msg);
        }

        String toJson() {
            JsonObject body = root.deepCopy();
            if (!body.has("result")) body.add("result", result); // a result object set in root stays
            JsonObject response = new JsonObject();
            response.addProperty("status", status);
            response.addProperty("msg", msg);
            response.addProperty("action_block", actionBlock ? 1 : 0);
            body.add("response", response);
            return GSON.toJson(body);
        }
    }

    private final ServerCrypto crypto = new ServerCrypto();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Function<Call, Reply>> routes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private volatile long clockOffset; // advanceClock's shift, for OTP expiry without waiting
    private JsonObject seed;
    private Accounts accounts;
    private Tests tests;
    private Resources resources;
    private HttpServer http;
    private final FileStore files = new FileStore();
    private Classroom classroom;

    public BackendServer() {
        routes.put("v1/token/", this::token);
        routes.put("v1/token/update/", this::loginLog);
        routes.put("v1/token/logout/", this::logout);
        routes.put("v1/keys/", c -> with(Reply.ok("Keys"), "keys", seed.get("keys")));
        routes.put("v1/app/version_validate/", this::versionValidate);
        routes.put("v1/user/signup/", c -> accounts.signUp(c));
        routes.put("v1/user/email/verify/", c -> accounts.generateEmailOtp(c));
        routes.put("v1/app/otp/generate/", c -> accounts.resendOtp(c));
        routes.put("v1/user/mobile/verify/", c -> accounts.generateMobileOtp(c));
        routes.put("v1/app/otp/verify/", c -> accounts.verifyOtp(c));
        routes.put("v1/user/login/", c -> accounts.login(c));
        routes.put("v1/user/save/password/", c -> accounts.savePassword(c));
        routes.put("v1/user/", c -> accounts.profile(c));
        routes.put("v1/user/update/", c -> accounts.update(c));
        routes.put("v1/app/aboutus/", c -> Reply.ok("About us", field("about_us", seed.get("about_us"))));
        routes.put("v1/app/tnc/", c -> Reply.ok("Terms and conditions", field("tnc", seed.get("tnc"))));
        routes.put("v1/app/institute_policies/", c -> Reply.ok("Help and support", seed.get("help_and_support").deepCopy()));
        routes.put("v1/app/institute_centres/", c -> {
            Reply r = Reply.ok("Centres");
            r.result.addAll(seed.getAsJsonArray("centres").deepCopy());
            return r;
        });
        routes.put("v2/course/prelim/", signedIn(c -> tests.list(c)));
        routes.put("v1/instruction/", signedIn(c -> tests.instructions(c)));
        routes.put("v2/course/prelim/test/info/", signedIn(c -> tests.info(c)));
        routes.put("v1/course/prelim/test/start/", signedIn(c -> tests.start(c)));
        routes.put("v1/course/prelim/test/status/update/", signedIn(c -> tests.pauseOrResume(c)));
        routes.put("v1/course/prelim/questions/submit/", signedIn(c -> tests.submit(c, "answers")));
        routes.put("v1/course/prelim/test/section/submit/", signedIn(c -> tests.submit(c, "section")));
        routes.put("v1/course/prelim/test/submit/", signedIn(c -> tests.submit(c, "test")));
        routes.put("v1/course/prelim/test/reset/", signedIn(c -> tests.reset(c)));
        routes.put("v1/course/prelim/question/bookmark/", signedIn(c -> tests.bookmark(c)));
        routes.put("v2/course/prelim/test/result/", signedIn(c -> tests.result(c)));
        routes.put("v1/course/prelim/compare/result/", signedIn(c -> tests.compare(c)));
        routes.put("v1/course/prelim/test/details/", signedIn(c -> tests.details(c)));
        routes.put("v1/quiz/student/test/details/", signedIn(c -> tests.one(c)));
        resources = new Resources(this::baseUrl);
        resources.addRoutes(routes);
        classroom = new Classroom(files, resources, this::now, this::baseUrl);
        classroom.register(routes);
        new Videos().register(routes);
        new Home(routes, resources, this::baseUrl, (member, own) -> tests.packages(member, own));
    }

    /** A route that needs a signed-in member. */
    static Function<Call, Reply> signedIn(Function<Call, Reply> route) {
        return c -> c.session.memberId == null ? Reply.fail("Please log in to continue.") : route.apply(c);
    }

    /** A seed file of the stand-in, as JSON. */
    static JsonObject readSeed(File file) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot read " + file.getAbsolutePath(), e);
        }
    }

    /** Loads the seed and starts listening; returns the port. */
    public synchronized int start() {
        seed = readSeed(SEED);
        try {
            accounts = new Accounts(seed, this::now);
            tests = new Tests(seed, accounts, this::now, files);
            // Port 0 takes a free port on the loopback address only, so the server is reachable
            // only from this machine, and baseUrl works only between start and stop.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
        http.createContext("/", this::exchange);
        JsonObject keys = seed.getAsJsonObject("keys");
        java.util.Set<String> buckets = new java.util.TreeSet<>(java.util.Arrays.asList(keys.get("bucket_assets").getAsString(),
                keys.get("bucket_resources").getAsString(), keys.get("bucket_student").getAsString()));
        buckets.add("galaxystudent"); // the download library's sample screen uploads its demo PDF there
        try {
            buckets.addAll(resources.fill(files));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot make the resource files", e);
        }
        files.serve(http, keys.get("aws_access_key").getAsString(), buckets.toArray(new String[0]));
        http.createContext("/" + Resources.S3_PATH, resources::serveFile);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        HttpServer running;
        synchronized (this) { // not while stopping: a call in flight needs the lock to finish
            running = http;
            http = null;
        }
        if (running != null) running.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String publicKey() {
        return crypto.publicKey();
    }

    /** The OTP the gateway last sent to this email or mobile, or null. */
    public String lastOtp(String emailOrMobile) {
        return accounts == null ? null : accounts.lastOtp(emailOrMobile);
    }

    /** The answer PDF the member uploaded for the classroom assignment, or null. */
    public byte[] assignmentUpload(long memberId, int assignmentId) {
        return classroom.submission(memberId, assignmentId);
    }

    /** Makes every issued session invalid: the next call with one is answered with action_block 1. */
    public synchronized void expireAllSessions() {
        // Removing every session here has the same effect as sessions expiring: handle finds no
        // session and answers with action_block 1, so the app has to call v1/token/ again.
        sessions.clear();
    }

    /** Moves the server's clock forward (OTP expiry) without waiting. */
    public synchronized void advanceClock(Duration by) {
        // The offset shifts now(), which both Accounts and Tests read, so OTP expiry and other
        // time checks can be reached without waiting in real time.
        clockOffset += by.toMillis();
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (!path.endsWith("/")) path += "/";
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                plain(ex, 405, path, "POST only");
                return;
            }
            ServerCrypto.Opened opened;
            try {
                opened = crypto.open(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                plain(ex, 400, path, "cannot open the request: " + e);
                return;
            }
            Reply reply = handle(new Call(path, opened.params, null));
            System.out.println("[backend] " + path + " -> " + reply.status + " " + reply.msg);
            byte[] body = ServerCrypto.aesEncrypt(reply.toJson(), opened.key).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            plain(ex, 500, path, e.toString());
        } finally {
            ex.close();
        }
    }

    private synchronized Reply handle(Call c) {
        if (!c.path.equals("v1/token/")) {
            c.session = sessions.get(c.str("session_id"));
            if (c.session == null) {
                Reply r = Reply.fail(SESSION_EXPIRED);
                r.actionBlock = true;
                return r;
            }
        }
        Function<Call, Reply> route = routes.get(c.path);
        // An unknown path is still answered with HTTP 200 and an encrypted body whose status is
        // false and whose msg is "Not available", rather than with an HTTP error code.
        return route == null ? Reply.fail("Not available") : route.apply(c);
    }

    private static void plain(HttpExchange ex, int code, String path, String text) throws IOException {
        System.out.println("[backend] " + path + " -> HTTP " + code + " " + text);
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // v1/token/: a fresh, signed-out session.
    private Reply token(Call c) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) id.append(String.format("%02x", b));
        Session s = new Session(id.toString());
        s.device = c.params.deepCopy();
        sessions.put(s.id, s);
        return Reply.ok("Session created", field("session", s.id));
    }

    // v1/token/update/: records the device report on the current session and returns its id.
    private Reply loginLog(Call c) {
        c.session.device = c.params.deepCopy();
        return Reply.ok("Login log updated", field("session", c.session.id));
    }

    private Reply logout(Call c) {
        c.session.memberId = null;
        return Reply.ok("Logged out successfully");
    }

    // v1/app/version_validate/: "0" up to date, "1" update available, "2" update required.
    /** Publishes a new app version policy: builds below latest may update, below minimum must. */
    public synchronized void publishVersion(int latest, int minimum) {
        seed.getAsJsonObject("version").addProperty("latest", latest);
        seed.getAsJsonObject("version").addProperty("minimum", minimum);
    }

    private Reply versionValidate(Call c) {
        JsonObject policy = seed.getAsJsonObject("version");
        int version;
        try {
            version = Integer.parseInt(c.str("version"));
        } catch (NumberFormatException e) {
            return Reply.fail("Missing or bad app version");
        }
        String status = version >= policy.get("latest").getAsInt() ? "0" : version >= policy.get("minimum").getAsInt() ? "1" : "2";
        JsonObject info = field("status", status);
        info.addProperty("update_msg", policy.getAsJsonObject("messages").get(status).getAsString());
        return Reply.ok("Version checked", info);
    }

    private static JsonObject field(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return o;
    }

    private static Reply with(Reply r, String rootKey, JsonElement value) {
        r.root.add(rootKey, value.deepCopy());
        return r;
    }

    /** Runs the stand-in until killed: prints its base URL and RSA public key. */
    public static void main(String[] args) throws InterruptedException {
        BackendServer server = new BackendServer();
        server.start();
        System.out.println("[backend] listening on " + server.baseUrl());
        System.out.println("[backend] RSA public key: " + server.publicKey());
        Thread.currentThread().join();
    }
}
