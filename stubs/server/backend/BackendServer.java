/*
 * Stand-in for the app's backend HTTP API: no real server can be had, so this small server on
 * loopback answers what com/lanvavel/net/NetUtil asks for. It serves the path tails of the app's
 * literal URLs (the NetConstants paths, e.g. login/code/check, user/info, app/version) with the
 * envelope NetUtil reads: HTTP 200 JSON {code, status, msg, data, ts}; status false carries msg,
 * code 40002 means the token is unknown or expired (the app logs the user out). It keeps its own
 * data in memory (users, tokens, SMS codes, reset tokens, app releases) and works every answer out
 * of the request and that data. Serves now: login (cipher, account check, SMS code, code login,
 * password login, reset code, set password), user/info, user/modify, app/version, app/appInfo,
 * app/deer/home, user/home/config, im/comet, oss/getToken, and the release APK under /download/;
 * the score library and practice records in ScoreLibrary, what the practice rooms ask beside them
 * in PracticeRooms, Hanon practice in Hanon, the challenge
 * (adventure) in Adventure, the deer shop and tasks in DeerShop, VIP products and orders in
 * VipStore, the account extras in Account, PK matches in PkMatches, the web pages in WebPages, the
 * older screens' books, homework, rankings and share in OlderScreens, the older portrait screens'
 * extras in PortraitHome. Unknown paths answer HTTP 404.
 * IM: im/comet hands out ws://127.0.0.1:<port>/im, a websocket endpoint (okhttp's MockWebServer).
 * A socket is bound to its user by the app's login frame {"protocolType":1,"userId":..}; frames of
 * protocolType 2 are relayed to every bound socket (those addressed to a PK match only to its other
 * side, PkMatches); heartbeats (3) need no answer. When a user's
 * info changes (user/modify), the server sends {"type":"updateUserInfo","userId":..} to that user.
 * OSS: oss/getToken hands a logged-in user a temporary access key, secret and security token (one
 * hour) with the bucket and this server as its endpoint. The bucket is served path-style, as the
 * OSS SDK addresses an IP endpoint: PUT, GET and DELETE /<bucket>/<object key>, kept in memory. A
 * request whose security token is unknown or expired answers 403 (OSS error XML); signatures are
 * not checked.
 * The SMS code it "sends" is a random 6 digits, written to its log (stdout and log()) as
 * "SMS to +86 13800000000: code 123456".
 * Login secrets: the app's RSAUtils encrypts with the public half of a test RSA key pair made for
 * this stand-in (X.509, Base64):
 * MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChdcLpjsKGs4AQnfEAI3/yEw33hzv6RiE5hdJdeTi4ok15WHGC3A/WCOiQwAZrE+034mxR
 * qrNsQVI4sPshBUuUG/eEbURX3CWJj/WCpcGH8yFo7hdjLEgI5QrydMdIicq8eoGKJpuApeMzplMhjp0Q6I3By70Cx0McltRR+CZumQIDAQAB
 * "secret" is either mapTurnParam text "k=v;k=v" or its RSA/ECB/PKCS1Padding encryption in Base64.
 * Areas: the endpoints of one area (e.g. the score library, ScoreLibrary.java) live in their own
 * class beside this one, which the constructor builds: it puts its path tails and handlers into
 * routes, serves raw files through files(prefix, handler), reads users and tokens through Call,
 * and reads its seed data from its key of data (stubs/server/backend/data.json, the one data file;
 * read from the working directory, the repo root for the tests and the start).
 * A route may hold {id} for one number segment of the path (score/operate/{id}/2): the number
 * reaches the handler as the param "id".
 * New endpoints: add a path tail and a handler to the routes map (here or in the area's class).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class BackendServer {
    /** Private half of the test key pair above (PKCS#8, Base64). */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAKF1wumOwoazgBCd8QAjf/ITDfeHO/pGITmF0l15OLiiTXlY"
            + "cYLcD9YI6JDABmsT7TfibFGqs2xBUjiw+yEFS5Qb94RtRFfcJYmP9YKlwYfzIWjuF2MsSAjlCvJ0x0iJyrx6gYomm4Cl4zOm"
            + "UyGOnRDojcHLvQLHQxyW1FH4Jm6ZAgMBAAECgYBcyxJPKsXvpoAGjM8yVjS1SnAvf2BgESgNKDTjlcSckGLYR5VNMO5FA2+t"
            + "qT7HEXe3M4EvWlyt7ci0XjqmGqX5Omeq4lSIQMXz+ZFmA9whW8893bBUH6cjC6c2Xbb22N/5Gt5oZpt8zyMoAlrAmlc0bghV"
            + "TJqKpJ3iEVsJ7DLYtQJBANDI/ngIp5pN99MwlIN1Cm+Boi3GLyP4HcHYHvneabRvlK31ZVbaybZgP9xYAxvDqHsC6WgawMsN"
            + "pH1LkM9X3YcCQQDF+QRnp19W9UzO0aSa2Fv+MV19grEWESqDDS99BW02i0+G87DMKjRML4OnDdLsIcgJTG2o+3TuwSbJ2SbK"
            + "LVrfAkB+0Mb4I9GhwR/5sDVVD79R8XyPryQtBeUVO++8t+KezXOSok52jhgdZaMEdJUWxSZN6XvaVv2pmFTEIiUIPAd7AkEA"
            + "hsTcUMvJxWK75NcmXRsIlOR6JmT/tGv/KrOhLlSxYj4350ChjHr2mx6FWwW4HnNov5u90xlLIvVuOF6RX3S8tQJBAJtNn2UC"
            + "GPFds0DKIPkSwQlp/rXITWtZ2ns4OoU0u9Sc+yZeTZbTtt4T8954b0hS/4quJihBfyaLD1y9VU0EXQI=";
    private static final long CODE_TTL = 5 * 60_000L;
    private static final long TOKEN_TTL = 7 * 24 * 3600_000L;
    private static final long OSS_TOKEN_TTL = 3600_000L;
    private static final String BUCKET = "app-files";
    private static final String[] SLOTS = {"headdress", "pants", "clothes", "back", "shoes", "pendant"};
    /** Practice counts that each unlock one achievement. */
    private static final int[] ACHIEVEMENTS = {1, 10, 50, 100, 500};
    /** Seconds of practice in a day that complete the daily task. */
    private static final long DAILY_GOAL = 1800;

    interface Handler {
        Object handle(Call call) throws Fail;
    }

    /** A refused request: status false, with this code and msg. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Serialised as the app's UserInfo; transient fields stay on the server. */
    static final class User {
        String id, areaCode, mobile, name, identifier, lastLogin, token, avatar = "", avatarFrame = "", birth, motto;
        int status, payStatus, vipStatus, activate;
        Integer gender, levelId;
        transient String pwdHash;
        transient long tokenExpires, practiceSeconds, todaySeconds;
        transient int practiceCount, maxScore, fruit;
        transient Map<String, String> wear = new HashMap<>();
    }

    record Code(String code, long expires) {
    }

    record Release(String version, String minVersion, String description) {
    }

    record OssKey(String accessKeyId, String accessKeySecret, String securityToken, long expires) {
    }

    /** One request: its headers and its params (GET query string, POST/PUT JSON body). */
    final class Call {
        final Headers headers;
        final JsonObject params;

        Call(Headers headers, JsonObject params) {
            this.headers = headers;
            this.params = params;
        }

        String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The user of the Bearer token: none => not logged in, unknown or expired => 40002. */
        User user() throws Fail {
            String auth = headers.getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                throw new Fail(40001, "请先登录哟~");
            }
            User u = tokens.get(auth.substring(7));
            if (u == null || u.tokenExpires < System.currentTimeMillis()) {
                throw new Fail(40002, "登录已失效，请重新登录");
            }
            return u;
        }

        /** The token's user, else the one named by the userId param, else null (a guest). */
        User userOrGuest() {
            try {
                return user();
            } catch (Fail f) {
                return byId.get(str("userId"));
            }
        }
    }

    private final HttpServer server;
    /** The seed data file, relative to the working directory (the repo root). */
    static final String DATA = "stubs/server/backend/data.json";
    final Gson gson = new Gson();
    /** The seed data: one top-level key per area. */
    final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final RSAPrivateKey key;
    final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byId = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, Release> releases = new HashMap<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final String kfTel = "400-000-0000";
    /** Handed to the app's engine setup (Launcher.setup) as appInfo sdkConfig. */
    private final JsonObject engineConfig = new JsonObject();
    /** The IM websocket endpoint that im/comet hands out. */
    private final MockWebServer im = new MockWebServer();
    /** Open IM sockets by user id, bound by each socket's login frame. */
    private final Map<String, List<WebSocket>> sockets = new ConcurrentHashMap<>();
    private final Map<String, OssKey> ossKeys = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 10001;
    /** The deer shop and task centre; the VIP products and orders. */
    public DeerShop deer;
    public VipStore vip;
    private PkMatches pk;
    /** The account area (profile extras, feedback, account close). */
    public Account account;
    /** The older portrait screens' area (books, hot and recommended scores, uploaded scores, videos). */
    public PortraitHome portrait;

    private BackendServer(int port) throws Exception {
        data = JsonParser.parseString(Files.readString(Path.of(DATA))).getAsJsonObject();
        key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        releases.put("3", new Release("5.1.7", "5.0.0", "手机版"));
        releases.put("4", new Release("5.1.7", "5.0.0", "平板版"));
        engineConfig.addProperty("engine", "master_jni");
        engineConfig.addProperty("version", "1");

        routes.put("login/cipher", c -> Map.of("secret", rsa(Cipher.ENCRYPT_MODE, hex(8))));
        routes.put("login/account/check", c -> {
            User u = users.get(phone(c.str("areaCode"), c.str("mobile")));
            return u == null ? -1 : u.pwdHash == null ? 0 : 1;
        });
        routes.put("login/code", this::sendCode);
        routes.put("login/pwd/code", this::sendCode);
        routes.put("login/code/check", this::loginWithCode);
        routes.put("login/code/verify", c -> {
            Map<String, String> p = secret(c);
            return resetToken(takeCode(p));
        });
        routes.put("login/pwd/check", this::loginWithPwd);
        routes.put("login/pwd", this::setPwd);
        routes.put("user/info", c -> userJson(c.user()));
        routes.put("app/version", this::version);
        routes.put("app/appInfo", c -> appInfo());
        routes.put("app/deer/home", c -> deerHome(c.userOrGuest()));
        routes.put("user/home/config", c -> homeConfig(c.userOrGuest()));
        routes.put("user/modify", this::modify);
        routes.put("im/comet", c -> Map.of("host", "ws://127.0.0.1:" + im.getPort() + "/im", "userId", c.user().id));
        routes.put("oss/getToken", this::ossToken);

        im.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new ImSession());
            }
        });
        im.start(InetAddress.getLoopbackAddress(), 0);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/download/", this::download);
        server.createContext("/" + BUCKET + "/", this::object);
        ScoreLibrary scores = new ScoreLibrary(this);
        new PracticeRooms(this, scores);
        new Hanon(this);
        new Adventure(this);
        deer = new DeerShop(this, scores);
        vip = new VipStore(this);
        pk = new PkMatches(this);
        account = new Account(this);
        new OlderScreens(this, scores);
        portrait = new PortraitHome(this);
        new WebPages(this);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        try {
            im.shutdown();
        } catch (IOException ignored) {
        }
    }

    User user(String id) {
        return byId.get(id);
    }

    /** Deletes the user: its phone is free again and its token stops working. */
    void delete(User u) {
        users.values().remove(u);
        byId.remove(u.id);
        tokens.remove(u.token);
    }

    /** What the server has logged so far, oldest first (requests and the SMS it "sent"). */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend listening on " + s.baseUrl());
    }

    /** Serves the raw requests under this path prefix (files, not the JSON envelope). */
    void files(String prefix, HttpHandler handler) {
        server.createContext(prefix, handler);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** Answers a GET of a file: the body with its type, or 404 for none; logged. */
    void send(HttpExchange ex, byte[] body, String type) throws IOException {
        log("GET " + ex.getRequestURI().getPath() + " -> " + (body == null ? 404 : 200));
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The APK of a release (the url app/version gives): a stand-in file naming the release, 64 KiB. */
    private void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        Release r = releases.values().stream().filter(x -> name.equals("kpl_" + x.version() + ".apk")).findFirst().orElse(null);
        log("GET " + ex.getRequestURI().getPath() + " -> " + (r == null ? 404 : 200));
        if (r == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] line = ("stand-in apk " + r.version() + " " + r.description() + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = line[i % line.length];
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String[] segs = Arrays.stream(ex.getRequestURI().getPath().split("/")).filter(s -> !s.isEmpty())
                .toArray(String[]::new);
        // The first segment is the placeholder API prefix (app, api, main, piano...), unless the
        // whole path is already a tail (e.g. /app/version, /practice/create).
        String tail = String.join("/", Arrays.copyOfRange(segs, Math.min(1, segs.length), segs.length)), id = null;
        Handler h = routes.get(tail);
        if (h == null) {
            h = routes.get(String.join("/", segs));
        }
        // A number segment may stand for a route's {id} (score/operate/12/2 => score/operate/{id}/2).
        for (String path : new String[]{tail, String.join("/", segs)}) {
            Matcher m = Pattern.compile("(^|/)(\\d+)(?=/|$)").matcher(path);
            if (h == null && m.find()) {
                String number = m.group(2);
                id = (h = routes.get(m.replaceFirst("$1{id}"))) == null ? null : number;
            }
        }
        int http = 200;
        String body;
        if (h == null) {
            http = 404;
            body = "not found";
        } else {
            JsonObject reply = new JsonObject();
            try {
                JsonObject params = params(ex);
                if (id != null) {
                    params.addProperty("id", id);
                }
                Object data = h.handle(new Call(ex.getRequestHeaders(), params));
                reply.addProperty("code", 200);
                reply.addProperty("status", true);
                reply.addProperty("msg", "success");
                reply.add("data", gson.toJsonTree(data));
            } catch (Fail f) {
                reply.addProperty("code", f.code);
                reply.addProperty("status", false);
                reply.addProperty("msg", f.getMessage());
                reply.addProperty("data", "");
            } catch (RuntimeException e) {
                http = 500;
                reply.addProperty("error", String.valueOf(e));
            }
            reply.addProperty("ts", System.currentTimeMillis());
            body = reply.toString();
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + http + " " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject params = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            decodePairs(query).forEach(params::addProperty);
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        }
        return params;
    }

    private static Map<String, String> decodePairs(String text) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                pairs.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return pairs;
    }

    /** The login params the app packs into "secret" (RSAUtils.mapTurnParam text k=v;k=v), RSA-encrypted or plain. */
    private Map<String, String> secret(Call c) throws Fail {
        String s = c.str("secret");
        if (s.isEmpty()) {
            throw new Fail(400, "参数错误");
        }
        return decodePairs((s.contains(";") ? s : rsa(Cipher.DECRYPT_MODE, s)).replace(';', '&'));
    }

    /** Decrypts Base64 (block by block), or encrypts text to Base64, with the private key. */
    private String rsa(int mode, String text) throws Fail {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            byte[] in = Base64.getMimeDecoder().decode(text);
            int block = key.getModulus().bitLength() / 8;
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < in.length; i += block) {
                out.append(new String(cipher.doFinal(in, i, Math.min(block, in.length - i)), StandardCharsets.UTF_8));
            }
            return out.toString();
        } catch (Exception e) {
            throw new Fail(400, "参数解密失败");
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String sha256(String text) throws Fail {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new Fail(500, "服务异常");
        }
    }

    /** Key of a phone number, "86 13800000000"; the area code defaults to 86. */
    private static String phone(String areaCode, String mobile) throws Fail {
        if (mobile.isEmpty()) {
            throw new Fail(400, "请输入手机号");
        }
        return (areaCode.isEmpty() ? "86" : areaCode) + " " + mobile;
    }

    private static String phone(Map<String, String> p) throws Fail {
        return phone(p.getOrDefault("areaCode", ""), p.getOrDefault("mobile", ""));
    }

    private Object sendCode(Call c) throws Fail {
        String phone = phone(secret(c));
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_TTL));
        log("SMS to +" + phone + ": code " + code);
        return "";
    }

    /** Checks and uses up the phone's SMS code; returns the phone key. */
    private String takeCode(Map<String, String> p) throws Fail {
        String phone = phone(p);
        Code code = codes.get(phone);
        if (code == null || code.expires() < System.currentTimeMillis()) {
            throw new Fail(400, "验证码已过期，请重新获取");
        }
        if (!code.code().equals(p.get("verifyCode"))) {
            throw new Fail(400, "验证码错误");
        }
        codes.remove(phone);
        return phone;
    }

    private String resetToken(String phone) {
        String token = hex(16);
        resetTokens.put(token, phone);
        return token;
    }

    private Object loginWithCode(Call c) throws Fail {
        String phone = takeCode(secret(c));
        User u = users.get(phone);
        if (u == null) {
            u = new User();
            u.id = String.valueOf(nextId++);
            u.areaCode = phone.substring(0, phone.indexOf(' '));
            u.mobile = phone.substring(phone.indexOf(' ') + 1);
            u.name = "用户" + u.mobile.substring(Math.max(0, u.mobile.length() - 4));
            u.identifier = "u" + u.id;
            users.put(phone, u);
            byId.put(u.id, u);
        }
        JsonObject data = login(u);
        if (u.pwdHash == null) {
            // No password yet: the app may go on to set one with this reset token.
            data.addProperty("ptoken", resetToken(phone));
        }
        return data;
    }

    private Object loginWithPwd(Call c) throws Fail {
        Map<String, String> p = secret(c);
        User u = users.get(phone(p));
        if (u == null) {
            throw new Fail(400, "账号未注册");
        }
        if (u.pwdHash == null) {
            throw new Fail(400, "未设置密码，请使用验证码登录");
        }
        if (!sha256(rsa(Cipher.DECRYPT_MODE, p.getOrDefault("pwd", ""))).equals(u.pwdHash)) {
            throw new Fail(400, "密码错误");
        }
        return login(u);
    }

    private Object setPwd(Call c) throws Fail {
        Map<String, String> p = secret(c);
        String phone = resetTokens.remove(p.getOrDefault("token", ""));
        if (phone == null || !phone.equals(phone(p))) {
            throw new Fail(400, "验证已失效，请重新获取验证码");
        }
        User u = users.get(phone);
        if (u == null) {
            throw new Fail(400, "账号未注册");
        }
        String pwd = rsa(Cipher.DECRYPT_MODE, p.getOrDefault("pwd", ""));
        if (pwd.length() < 6) {
            throw new Fail(400, "密码至少6位");
        }
        u.pwdHash = sha256(pwd);
        return "";
    }

    /** Gives the user a fresh token (the old one stops working) and returns the user with it. */
    private JsonObject login(User u) {
        tokens.remove(u.token);
        u.token = hex(16);
        u.tokenExpires = System.currentTimeMillis() + TOKEN_TTL;
        u.lastLogin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        tokens.put(u.token, u);
        return userJson(u);
    }

    private JsonObject userJson(User u) {
        JsonObject o = gson.toJsonTree(u).getAsJsonObject();
        JsonObject summary = new JsonObject();
        summary.addProperty("practiceRecordUrl", u.practiceCount == 0 ? "" : baseUrl() + "/h5/practiceRecord?userId=" + u.id);
        summary.addProperty("maxPracticeScore", String.valueOf(u.maxScore));
        summary.addProperty("totalPracticeTime", String.valueOf(u.practiceSeconds / 60));
        summary.addProperty("practiceScoreNum", String.valueOf(u.practiceCount));
        o.add("practiceSummary", summary);
        return o;
    }

    /** Compares dotted versions number by number, e.g. 5.1.10 > 5.1.7. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private Object version(Call c) {
        Release r = releases.getOrDefault(c.str("appType"), releases.get("3"));
        String current = c.str("appVersion");
        JsonObject update = new JsonObject();
        update.addProperty("version", r.version());
        update.addProperty("description", r.description());
        update.addProperty("url", baseUrl() + "/download/kpl_" + r.version() + ".apk");
        JsonObject o = new JsonObject();
        o.addProperty("canUpdate", compareVersions(r.version(), current) > 0);
        o.addProperty("forceUpdate", compareVersions(r.minVersion(), current) > 0);
        o.add("update", update);
        return o;
    }

    private Object appInfo() {
        String h5 = baseUrl() + "/h5/";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kfTel", kfTel);
        m.put("agreement", h5 + "agreement");
        m.put("privacy", h5 + "privacy");
        m.put("paymentAgreement", h5 + "paymentAgreement");
        m.put("shareUrl", h5 + "share");
        m.put("shareRichUrl", h5 + "shareRich");
        m.put("vipCenter", h5 + "vipCenter");
        m.put("ornamentShop", h5 + "ornamentShop");
        m.put("experienceUrl", h5 + "experience");
        m.put("keFuAppId", "");
        m.put("keFuHost", "");
        m.put("keFuSkillGroupId", "");
        m.put("androidCheck", 0);
        m.put("sdkConfig", engineConfig);
        return m;
    }

    private Object deerHome(User u) {
        JsonObject o = new JsonObject();
        List<String> desc = new ArrayList<>();
        int level = level(u);
        if (u == null) {
            desc.add("登录后和小鹿一起练琴吧");
        } else {
            desc.add(u.name + "，今天练琴了吗？");
            desc.add("你有" + u.fruit + "个果子");
            desc.add(level == 10 ? "小鹿已经满级啦" : "再练" + (level * 3600 - u.practiceSeconds + 59) / 60 + "分钟小鹿就升到Lv." + (level + 1));
        }
        o.add("desc", gson.toJsonTree(desc));
        o.addProperty("fruit", u == null ? 0 : u.fruit);
        o.addProperty("level", level);
        o.addProperty("practiceTime", u == null ? 0 : u.practiceSeconds);
        for (String slot : SLOTS) {
            o.addProperty(slot, u == null ? "" : u.wear.getOrDefault(slot, ""));
        }
        return o;
    }

    /** The deer gains a level for each hour practised, from Lv.1 up to Lv.10; guests see Lv.0. */
    static int level(User u) {
        return u == null ? 0 : (int) Math.min(10, 1 + u.practiceSeconds / 3600);
    }

    private Object homeConfig(User u) {
        String h5 = baseUrl() + "/h5/";
        int taskPercent = u == null ? 0 : (int) Math.min(100, u.todaySeconds * 100 / DAILY_GOAL);
        int unlocked = 0;
        for (int need : ACHIEVEMENTS) {
            if (u != null && u.practiceCount >= need) {
                unlocked++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("achievementPercent", unlocked * 100 / ACHIEVEMENTS.length);
        o.addProperty("achievementUrl", h5 + "achievement");
        o.addProperty("ornamentShop", h5 + "ornamentShop");
        o.addProperty("taskPercent", taskPercent);
        o.addProperty("taskReceive", u != null && deer.claimable(u) ? "1" : "0");
        o.addProperty("taskUrl", h5 + "task");
        return o;
    }

    /** Saves the profile fields the request carries, then tells the user's sockets. */
    private Object modify(Call c) throws Fail {
        User u = c.user();
        if (c.params.has("name") && c.str("name").isBlank()) {
            throw new Fail(400, "请输入昵称");
        }
        try {
            if (c.params.has("name")) u.name = c.str("name");
            if (c.params.has("gender")) u.gender = Integer.valueOf(c.str("gender"));
            if (c.params.has("birth")) u.birth = c.str("birth");
            if (c.params.has("motto")) u.motto = c.str("motto");
            if (c.params.has("avatar")) u.avatar = c.str("avatar");
            if (c.params.has("levelId")) u.levelId = Integer.valueOf(c.str("levelId"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
        JsonObject event = new JsonObject();
        event.addProperty("type", "updateUserInfo");
        event.addProperty("userId", u.id);
        for (WebSocket ws : sockets.getOrDefault(u.id, List.of())) {
            ws.send(event.toString());
        }
        return "";
    }

    /** Sends the text to the user's open IM sockets. */
    void push(String userId, String text) {
        sockets.getOrDefault(userId, List.of()).forEach(ws -> ws.send(text));
    }

    /** One IM socket: binds to its user on the login frame, relays group frames. */
    private final class ImSession extends WebSocketListener {
        @Override
        public void onMessage(WebSocket ws, String text) {
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                ws.close(1003, "not json");
                return;
            }
            String userId = frame.has("userId") ? frame.get("userId").getAsString() : "";
            int type = frame.has("protocolType") ? frame.get("protocolType").getAsInt() : 0;
            if (type == 1 && byId.containsKey(userId)) {
                sockets.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(ws);
                log("IM login " + userId);
            } else if (type == 2 && !pk.relay(userId, frame)) {
                sockets.values().forEach(list -> list.forEach(other -> other.send(text)));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            sockets.values().forEach(list -> list.remove(ws));
            ws.close(code, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            sockets.values().forEach(list -> list.remove(ws));
        }
    }

    /** A temporary OSS key for a logged-in user, with the bucket and this server as endpoint. */
    private Object ossToken(Call c) throws Fail {
        c.user();
        OssKey k = new OssKey("STS." + hex(8), hex(16), hex(24), System.currentTimeMillis() + OSS_TOKEN_TTL);
        synchronized (ossKeys) {
            ossKeys.put(k.securityToken(), k);
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessKeyId", k.accessKeyId());
        m.put("accessKeySecret", k.accessKeySecret());
        m.put("securityToken", k.securityToken());
        m.put("expiration", iso.format(new Date(k.expires())));
        m.put("bucket", BUCKET);
        m.put("bucketEndpoint", baseUrl());
        return m;
    }

    /** The object store: PUT, GET, DELETE /<bucket>/<key> with a valid security token. */
    private void object(HttpExchange ex) throws IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(BUCKET.length() + 2), StandardCharsets.UTF_8);
        String requestId = hex(12);
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        OssKey k;
        synchronized (ossKeys) {
            k = ossKeys.get(String.valueOf(ex.getRequestHeaders().getFirst("x-oss-security-token")));
        }
        int http;
        byte[] body = new byte[0];
        String error = null;
        synchronized (objects) {
            if (k == null || k.expires() < System.currentTimeMillis()) {
                http = 403;
                error = k == null ? "InvalidSecurityToken" : "SecurityTokenExpired";
            } else if (ex.getRequestMethod().equals("PUT")) {
                byte[] data = ex.getRequestBody().readAllBytes();
                objects.put(key, data);
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                http = 200;
            } else if (ex.getRequestMethod().equals("DELETE")) {
                objects.remove(key);
                http = 204;
            } else if (objects.containsKey(key)) {
                body = objects.get(key);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                http = 200;
            } else {
                http = 404;
                error = "NoSuchKey";
            }
        }
        if (error != null) {
            body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + error + "</Code><Message>" + error
                    + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
        }
        log(ex.getRequestMethod() + " /" + BUCKET + "/" + key + " -> " + http);
        ex.sendResponseHeaders(http, http == 204 || body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) {
        try {
            return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets every OSS token lapse, as an hour passing would. */
    public void expireOssTokens() {
        synchronized (ossKeys) {
            ossKeys.replaceAll((t, k) -> new OssKey(k.accessKeyId(), k.accessKeySecret(), t, 0));
        }
    }

    /** The stored object under this key, or null. */
    public byte[] object(String key) {
        synchronized (objects) {
            return objects.get(key);
        }
    }
}
