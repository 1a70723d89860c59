// Stands in for the app's backend: the app/network/ApiService endpoints the jobs call, the domain-list check and config fetch of the start, and the media/image files they point at.
/*
 * Loopback only (127.0.0.1). State lives in memory for the server's life, seeded from stubs/server/data.json
 * (or the file named by the system property "stubserver.data"); "{base}" in the data becomes this server's URL.
 *   main(args): [port (0 = free) [dataFile]] - prints the base URL and serves until killed.
 *   StubServer.start(port) -> base URL "http://127.0.0.1:PORT/"; StubServer.stop().
 *   StubServer.lastSmsCode(phone) / lastImageCode(phone): the last SMS / image code issued (also logged, and
 *   GET admin/sms?phone=...); StubServer.replyFeedback(feedbackId, text) (also POST admin/feedbackReply?feedbackId=&content=).
 * Start paths (not in ApiService): GET api/v1.0/domain/getCheckDomainList, GET api/v1.0/config/get,
 * GET api/v1.0/phone/getImageCode?areaCode=&phone= (PNG).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {

    // Result codes the app knows (bean/enums/ResponseCode).
    static final int SUCCESS = 200, BUSINESS = 10200, PARAMETER = 10100, TOKEN_ERROR = 20000,
            LOGIN_OTHER = 20002, GRAPHIC_CODE = 10301;

    private static StubServer running;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // --- in-memory state ---
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();   // userId -> account
    private final Map<String, String> tokens = new HashMap<>();               // live token -> userId
    private final Map<String, String> replacedTokens = new HashMap<>();       // token ended by a newer login -> userId
    private final Map<String, Code> smsCodes = new HashMap<>();               // "areaCode phone" -> last SMS code
    private final Map<String, String> imageCodes = new HashMap<>();           // "areaCode phone" -> image code
    private final Map<String, Integer> smsSends = new HashMap<>();            // "day areaCode phone" -> sends
    private final Map<String, Integer> passwordFailures = new HashMap<>();    // account key -> failures in a row
    private final Map<String, Grant> grants = new HashMap<>();                // register/recover/binding tokens
    private final List<JsonObject> collections = new ArrayList<>();
    private final List<JsonObject> histories = new ArrayList<>();
    private final List<JsonObject> dailyPlays = new ArrayList<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> logs = new ArrayList<>();                  // ad clicks, error logs, view logs
    private int nextId = 1;
    private int nextUserId = 20001;

    private static final class Code {
        final String code, type; final long expires;
        Code(String code, String type, long expires) { this.code = code; this.type = type; this.expires = expires; }
    }

    private static final class Grant {
        final String kind, areaCode, phone, inviteCode; final long expires;
        Grant(String kind, String areaCode, String phone, String inviteCode, long expires) {
            this.kind = kind; this.areaCode = areaCode; this.phone = phone; this.inviteCode = inviteCode; this.expires = expires;
        }
    }

    /** A refused call: answered with the envelope, resultCode and resultMsg, no data. */
    static final class Fail extends Exception {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: path without the leading slash, query and JSON body, session headers. */
    private final class Req {
        final String method, path, token, device;
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath();
            path = p.startsWith("/") ? p.substring(1) : p;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    String k = i < 0 ? pair : pair.substring(0, i);
                    String v = i < 0 ? "" : pair.substring(i + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
            byte[] raw = readAll(ex.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            token = str(ex.getRequestHeaders().getFirst("accessToken"));
            device = str(ex.getRequestHeaders().getFirst("onlyIdentificationm"));
        }

        String q(String name) { return str(query.get(name)); }

        int qi(String name, int def) {
            try { return Integer.parseInt(q(name)); } catch (NumberFormatException e) { return def; }
        }

        JsonObject obj() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }

        String b(String name) { return s(obj(), name); }
    }

    // ------------------------------------------------------------------ lifecycle

    private StubServer(int port, File dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : arr(data, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("createTime", System.currentTimeMillis());
            u.addProperty("loginCount", 1);
            accounts.put(s(u, "userId"), u);
        }
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with fresh state; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        running = new StubServer(port, findDataFile(System.getProperty("stubserver.data")));
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Base URL of the running server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : running.base;
    }

    /** One of the running server's keys for the app's signed requests (signKey, cipherKeyPrefix, registerKey), or null. */
    public static String key(String name) {
        StubServer s = running;
        return s == null ? null : s(s.data, name);
    }

    /** The last SMS code issued to the phone (any area code), or null. */
    public static String lastSmsCode(String phone) {
        StubServer s = running;
        if (s == null) return null;
        synchronized (s) {
            for (Map.Entry<String, Code> e : s.smsCodes.entrySet()) {
                if (e.getKey().endsWith(" " + phone)) return e.getValue().code;
            }
            return null;
        }
    }

    /** The code of the last image captcha drawn for the phone, or null. */
    public static String lastImageCode(String phone) {
        StubServer s = running;
        if (s == null) return null;
        synchronized (s) {
            for (Map.Entry<String, String> e : s.imageCodes.entrySet()) {
                if (e.getKey().endsWith(" " + phone)) return e.getValue();
            }
            return null;
        }
    }

    /** Answers a feedback (the support side); false when there is no such feedback. */
    public static boolean replyFeedback(String feedbackId, String content) {
        StubServer s = running;
        if (s == null) return false;
        synchronized (s) {
            return s.reply(feedbackId, content);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        running = new StubServer(port, findDataFile(args.length > 1 ? args[1] : System.getProperty("stubserver.data")));
        System.out.println(running.base);
        System.out.flush();
        Thread.currentThread().join();
    }

    private static File findDataFile(String given) {
        if (given != null && !given.isEmpty()) return new File(given);
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/server/data.json");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("media/") || r.path.startsWith("img/") || r.path.equals("api/v1.0/phone/getImageCode")) {
                serveFile(ex, r);
                return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("currentTime", System.currentTimeMillis() / 1000L);
            try {
                JsonElement result;
                synchronized (this) {
                    result = route(r);
                }
                if (result == NOT_FOUND) {
                    send(ex, 404, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                envelope.addProperty("resultCode", SUCCESS);
                envelope.addProperty("resultMsg", "成功");
                if (result != null && !result.isJsonNull()) envelope.add("data", result);
            } catch (Fail f) {
                envelope.addProperty("resultCode", f.code);
                envelope.addProperty("resultMsg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Marks a path this server does not serve (answered 404). */
    private static final JsonElement NOT_FOUND = new JsonPrimitive("not found");

    private JsonElement route(Req r) throws Fail {
        switch (r.path) {
            // start
            case "api/v1.0/domain/getCheckDomainList": return domainList();
            case "api/v1.0/config/get": return data.get("config");
            // user & auth
            case "api/v1.0/phone/send": sendSms(r); return null;
            case "api/v1.0/phone/vailSms": return verifySms(r);
            case "api/v1.2/member/userLogin": return passwordLogin(r);
            case "api/v1.0/member/register": return register(r);
            case "api/v1.0/app/register": return registerOther(r);
            case "api/v1.0/member/recoverPwd": recoverPassword(r); return null;
            case "api/v1.0/member/logout": tokens.remove(r.token); return null;
            case "api/v1.0/user/get": return userInfo(user(r));
            case "api/v1.0/userSetting/updateName": updateName(r); return null;
            case "api/v1.0/userSetting/bindingPhone": bindPhone(r); return null;
            case "api/v1.0/security/changePwd": return changePassword(r);
            case "api/v1.0/userInvite/getVipLevel": return data.get("levels");
            case "api/v1.0/userInvite/getPageList": return invitePage(r);
            // movies
            case "api/v1.1/movie/getDetail": return movieDetail(r);
            case "api/v1.1/movie/getHomeList": return home(r);
            case "api/v1.0/movie/getModuleChangeList": return moduleChange(r);
            case "api/v1.0/movie/getMoreList": return moreList(r);
            case "api/v1.0/movie/getGuessWhatYouLike": return guess(r);
            case "api/v1.0/search/getMovieByOptions": return searchMovies(r);
            case "api/v1.0/search/getMovieOptions": return searchOptions(r);
            case "api/v1.0/hotSearch/get": return data.get("hotSearch");
            case "api/v1.0/movie/getPlayDetail": return playDetail(r);
            // live TV
            case "api/v1.0/iptvCategory/getList": return tvCategories(r);
            case "api/v1.0/iptv/getList": return channelList(r);
            case "api/v1.0/iptv/get": return channelDetail(r);
            case "api/v1.0/search/getIpTv": return searchChannels(r);
            // history
            case "api/v1.0/playHistory/getPageList": return historyPage(r);
            case "api/v1.1/playHistory/add": return addHistory(r, optionalUser(r));
            case "api/v1.1/NoAuthPlayHistory/add": return addHistory(r, null);
            case "api/v1.1/NoAuthPlayHistory/saveSourcePlayViewLog": return log("sourcePlayView", r, r.obj());
            case "api/v1.0/playHistory/remove": return removeHistory(r);
            // collections
            case "api/v1.0/collection/getPageList": return collectionPage(r);
            case "api/v1.0/collection/add": return addCollection(r);
            case "api/v1.0/collection/remove": return removeCollection(r);
            // system
            case "api/v1.0/about/get": return data.get("about");
            case "api/v1.0/config/systemNotice": return data.get("notice");
            case "api/v1.0/advertising/get": return obj(data, "splashAds").get(r.q("type"));
            case "api/v1.0/advertising/getAdvertisingImg": return data.get("interstitialAds");
            case "api/v1.0/advertisingClicklog/save": log("adClick", r, queryObject(r)); return null;
            case "api/v1.0/userInfoLog/savePhoneLoginLog": log("phoneLogin", r, r.obj()); return null;
            case "api/v1.0/clientLog/saveErrorLog": log("errorLog", r, r.body); return null;
            // feedback
            case "api/v1.0/feedback/add": addFeedback(r); return null;
            case "api/v1.0/feedback/getFeedbackReply": return feedbackPage(r);
            // sports
            case "api/v1.0/schedule/getScheduleDetails": return scheduleDetail(r);
            case "api/v1.0/schedule/getRecommendSchedule": return recommendSchedules();
            case "api/v1.0/schedule/getDetailsPageSchedule": return eventSchedules(r);
            // admin (tests / start command)
            case "admin/sms": return new JsonPrimitive(str(lastCodeFor(r.q("phone"))));
            case "admin/feedbackReply":
                if (!reply(r.q("feedbackId"), r.q("content"))) throw new Fail(PARAMETER, "反馈不存在");
                return null;
            default: return NOT_FOUND;
        }
    }

    private String lastCodeFor(String phone) {
        for (Map.Entry<String, Code> e : smsCodes.entrySet()) {
            if (e.getKey().endsWith(" " + phone)) return e.getValue().code;
        }
        return "";
    }

    // ------------------------------------------------------------------ start

    private JsonElement domainList() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "domains")) {
            JsonObject item = new JsonObject();
            item.addProperty("url", e.getAsString());
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("apiUrlList", list);
        return result;
    }

    // ------------------------------------------------------------------ sessions

    /** The signed-in account; an empty token is a guest, a bad one an ended session. */
    private JsonObject user(Req r) throws Fail {
        JsonObject u = optionalUser(r);
        if (u == null) throw new Fail(BUSINESS, "请先登录");
        return u;
    }

    private JsonObject optionalUser(Req r) throws Fail {
        if (r.token.isEmpty()) return null;
        String userId = tokens.get(r.token);
        if (userId != null) return accounts.get(userId);
        if (replacedTokens.containsKey(r.token)) throw new Fail(LOGIN_OTHER, "账号已在其他设备登录");
        throw new Fail(TOKEN_ERROR, "登录已过期，请重新登录");
    }

    /** Owner key of guest-or-user data: the user id, or the device id for guests. */
    private static String owner(JsonObject user, Req r) {
        return user != null ? s(user, "userId") : "device:" + r.device;
    }

    /** A new session for the account; its earlier sessions end ("logged in elsewhere"). */
    private JsonObject issueToken(JsonObject account) {
        String userId = s(account, "userId");
        tokens.entrySet().removeIf(e -> {
            if (!e.getValue().equals(userId)) return false;
            replacedTokens.put(e.getKey(), userId);
            return true;
        });
        String token = randomHex(16);
        tokens.put(token, userId);
        account.addProperty("loginCount", account.has("loginCount") ? account.get("loginCount").getAsInt() + 1 : 1);
        JsonObject oAuth = new JsonObject();
        oAuth.addProperty("token", token);
        return oAuth;
    }

    private JsonObject session(JsonObject account) {
        JsonObject result = new JsonObject();
        result.add("oAuth", issueToken(account));
        result.add("user", userInfo(account));
        return result;
    }

    private JsonObject accountByPhone(String areaCode, String phone) {
        for (JsonObject a : accounts.values()) {
            if (!phone.isEmpty() && phone.equals(s(a, "phone")) && areaCode(areaCode).equals(areaCode(s(a, "areaCode")))) return a;
        }
        return null;
    }

    private static String areaCode(String areaCode) {
        String a = str(areaCode).replace("+", "");
        return a.isEmpty() ? "86" : a;
    }

    private static String phoneKey(String areaCode, String phone) {
        return areaCode(areaCode) + " " + str(phone).replace(" ", "");
    }

    // ------------------------------------------------------------------ SMS, captcha, accounts

    private void sendSms(Req r) throws Fail {
        String phone = r.b("phone").replace(" ", "");
        String areaCode = r.b("areaCode");
        String type = r.b("type").isEmpty() ? "AutoLogin" : r.b("type");
        if (!phone.matches("\\d{5,15}")) throw new Fail(PARAMETER, "请输入正确的手机号");
        String key = phoneKey(areaCode, phone);
        JsonObject existing = accountByPhone(areaCode, phone);
        if (type.equals("RecoverPwd") && existing == null) throw new Fail(BUSINESS, "该手机号未注册");
        if (type.equals("BindingPhone")) {
            // the app sends phone/send without its token (No-Token), so the caller may be unknown here
            JsonObject me = optionalUser(r);
            if (existing != null && existing != me) throw new Fail(BUSINESS, "该手机号已绑定其他账号");
        }
        String dayKey = LocalDate.now() + " " + key;
        int sends = smsSends.getOrDefault(dayKey, 0);
        if (sends >= integer("smsFreeSendsPerDay", 2)) {
            String image = imageCodes.get(key);
            if (image == null || !image.equalsIgnoreCase(r.b("code"))) {
                throw new Fail(GRAPHIC_CODE, image == null || r.b("code").isEmpty() ? "请输入图形验证码" : "图形验证码错误");
            }
            imageCodes.remove(key);
        }
        smsSends.put(dayKey, sends + 1);
        String code = randomDigits(integer("smsCodeLength", 6));
        smsCodes.put(key, new Code(code, type, System.currentTimeMillis() + integer("smsCodeMinutes", 5) * 60_000L));
        System.out.println("[stub-server] SMS to +" + areaCode(areaCode) + " " + phone + " (" + type + "): " + code);
    }

    private JsonElement verifySms(Req r) throws Fail {
        String phone = r.b("phone").replace(" ", "");
        String areaCode = r.b("areaCode");
        String key = phoneKey(areaCode, phone);
        Code sent = smsCodes.get(key);
        if (sent == null) throw new Fail(BUSINESS, "请先获取验证码");
        if (System.currentTimeMillis() > sent.expires) {
            smsCodes.remove(key);
            throw new Fail(BUSINESS, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(r.b("code").trim())) throw new Fail(BUSINESS, "验证码错误");
        String type = r.b("type").isEmpty() ? sent.type : r.b("type");
        if (!type.equals(sent.type)) throw new Fail(BUSINESS, "验证码错误");
        smsCodes.remove(key);
        JsonObject result = new JsonObject();
        JsonObject account = accountByPhone(areaCode, phone);
        long expires = System.currentTimeMillis() + 30 * 60_000L;
        switch (type) {
            case "RecoverPwd":
                result.addProperty("type", 2);
                result.addProperty("recoverPwdToken", grant("recover", areaCode, phone, "", expires));
                break;
            case "BindingPhone":
                result.addProperty("type", 3);
                result.addProperty("bindingPhoneToken", grant("binding", areaCode, phone, "", expires));
                break;
            default:
                if (account != null) {
                    result.addProperty("type", 0);
                    JsonObject s = session(account);
                    result.add("oAuth", s.get("oAuth"));
                    result.add("user", s.get("user"));
                } else {
                    result.addProperty("type", 1);
                    result.addProperty("registerToken", grant("register", areaCode, phone, r.b("inviteCode"), expires));
                }
        }
        return result;
    }

    private String grant(String kind, String areaCode, String phone, String inviteCode, long expires) {
        String token = randomHex(12);
        grants.put(token, new Grant(kind, areaCode(areaCode), phone, inviteCode, expires));
        return token;
    }

    private Grant useGrant(String token, String kind, String areaCode, String phone) throws Fail {
        Grant g = grants.get(str(token));
        if (g == null || !g.kind.equals(kind) || System.currentTimeMillis() > g.expires
                || !g.phone.equals(str(phone).replace(" ", "")) || !g.areaCode.equals(areaCode(areaCode))) {
            throw new Fail(BUSINESS, "验证已失效，请重新获取验证码");
        }
        grants.remove(token);
        return g;
    }

    private JsonElement register(Req r) throws Fail {
        JsonObject body = r.obj();
        String phone = s(body, "phone").replace(" ", "");
        String areaCode = s(body, "areaCode");
        if (s(body, "passWord").isEmpty()) throw new Fail(PARAMETER, "请设置密码");
        if (accountByPhone(areaCode, phone) != null) throw new Fail(BUSINESS, "该手机号已注册");
        Grant g = useGrant(s(body, "token"), "register", areaCode, phone);
        String invite = s(body, "superInviteCode").isEmpty() ? g.inviteCode : s(body, "superInviteCode");
        JsonObject account = newAccount(s(body, "nickName"), s(body, "passWord"), invite);
        account.addProperty("areaCode", areaCode(areaCode));
        account.addProperty("phone", phone);
        return session(account);
    }

    private JsonElement registerOther(Req r) throws Fail {
        checkSign(r.obj(), "registerKey", "username", "ts");
        String username = r.b("username").trim();
        if (username.isEmpty()) throw new Fail(PARAMETER, "用户名不能为空");
        for (JsonObject a : accounts.values()) {
            if (username.equals(s(a, "username"))) throw new Fail(BUSINESS, "账号已存在");
        }
        JsonObject account = newAccount(username, md5(randomHex(8)), "");
        account.addProperty("username", username);
        account.addProperty("vipLevel", r.obj().has("isVip") && r.obj().get("isVip").getAsBoolean() ? 1 : 0);
        String token = s(issueToken(account), "token");
        JsonObject result = new JsonObject();
        result.addProperty("url", base + "api/v1.0/app/autoLogin?token=" + token);
        return result;
    }

    private JsonObject newAccount(String nickname, String password, String inviteCode) {
        JsonObject account = new JsonObject();
        String userId = String.valueOf(nextUserId++);
        account.addProperty("userId", userId);
        account.addProperty("nickname", nickname.isEmpty() ? "用户" + userId : nickname);
        account.addProperty("password", password);
        account.addProperty("phone", "");
        account.addProperty("areaCode", "86");
        account.addProperty("points", 0);
        account.addProperty("sex", 0);
        account.addProperty("createTime", System.currentTimeMillis());
        account.addProperty("loginCount", 0);
        String code;
        do { code = randomCode(6); } while (accountByInvite(code) != null);
        account.addProperty("inviteCode", code);
        JsonObject inviter = accountByInvite(inviteCode);
        if (inviter != null) {
            account.addProperty("inviterId", s(inviter, "userId"));
            inviter.addProperty("points", inviter.get("points").getAsInt() + integer("invitePoints", 10));
        }
        accounts.put(userId, account);
        return account;
    }

    private JsonObject accountByInvite(String code) {
        if (str(code).trim().isEmpty()) return null;
        for (JsonObject a : accounts.values()) {
            if (code.trim().equalsIgnoreCase(s(a, "inviteCode"))) return a;
        }
        return null;
    }

    private JsonElement passwordLogin(Req r) throws Fail {
        JsonObject body = r.obj();
        String phone = s(body, "phone").replace(" ", "");
        JsonObject account = accountByPhone(s(body, "areaCode"), phone);
        if (account == null) {
            for (JsonObject a : accounts.values()) {
                if (!phone.isEmpty() && phone.equals(s(a, "username"))) account = a;
            }
        }
        String key = phoneKey(s(body, "areaCode"), phone);
        int failures = passwordFailures.getOrDefault(key, 0);
        if (failures >= integer("passwordFailuresBeforeCaptcha", 3)) {
            String image = imageCodes.get(key);
            if (image == null || !image.equalsIgnoreCase(s(body, "code"))) {
                throw new Fail(GRAPHIC_CODE, image == null || s(body, "code").isEmpty() ? "请输入图形验证码" : "图形验证码错误");
            }
            imageCodes.remove(key);
        }
        if (account == null || !s(account, "password").equalsIgnoreCase(s(body, "passWord"))) {
            passwordFailures.put(key, failures + 1);
            throw new Fail(BUSINESS, "账号或密码错误");
        }
        passwordFailures.remove(key);
        return session(account);
    }

    private void recoverPassword(Req r) throws Fail {
        JsonObject body = r.obj();
        if (s(body, "passWord").isEmpty()) throw new Fail(PARAMETER, "请输入新密码");
        useGrant(s(body, "token"), "recover", s(body, "areaCode"), s(body, "phone"));
        JsonObject account = accountByPhone(s(body, "areaCode"), s(body, "phone").replace(" ", ""));
        if (account == null) throw new Fail(BUSINESS, "该手机号未注册");
        account.addProperty("password", s(body, "passWord"));
        passwordFailures.remove(phoneKey(s(body, "areaCode"), s(body, "phone")));
    }

    private void updateName(Req r) throws Fail {
        JsonObject me = user(r);
        String name = r.q("nickName").trim();
        if (name.isEmpty() || name.length() > 20) throw new Fail(PARAMETER, "昵称长度为1-20个字");
        me.addProperty("nickname", name);
    }

    private void bindPhone(Req r) throws Fail {
        JsonObject me = user(r);
        String phone = r.q("phone").replace(" ", "");
        JsonObject other = accountByPhone(r.q("areaCode"), phone);
        if (other != null && other != me) throw new Fail(BUSINESS, "该手机号已绑定其他账号");
        useGrant(r.q("token"), "binding", r.q("areaCode"), phone);
        me.addProperty("areaCode", areaCode(r.q("areaCode")));
        me.addProperty("phone", phone);
    }

    private JsonElement changePassword(Req r) throws Fail {
        JsonObject me = user(r);
        if (!s(me, "password").equalsIgnoreCase(r.b("oldPassword"))) throw new Fail(BUSINESS, "原密码错误");
        if (r.b("newPassword").isEmpty()) throw new Fail(PARAMETER, "请输入新密码");
        me.addProperty("password", r.b("newPassword"));
        return new JsonPrimitive("");
    }

    // ------------------------------------------------------------------ levels and quotas

    private List<JsonObject> invitees(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : accounts.values()) {
            if (s(account, "userId").equals(s(a, "inviterId"))) list.add(a);
        }
        return list;
    }

    /** The highest level whose invite count the account has reached. */
    private JsonObject level(JsonObject account) {
        int invites = invitees(account).size();
        JsonObject best = null;
        for (JsonElement e : arr(data, "levels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("invites").getAsInt() <= invites && (best == null || l.get("level").getAsInt() > best.get("level").getAsInt())) best = l;
        }
        return best;
    }

    private JsonObject nextLevel(JsonObject level) {
        for (JsonElement e : arr(data, "levels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("level").getAsInt() == level.get("level").getAsInt() + 1) return l;
        }
        return null;
    }

    private List<JsonObject> playsToday(String owner) {
        List<JsonObject> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonObject p : dailyPlays) {
            if (owner.equals(s(p, "owner")) && today.equals(s(p, "day"))) list.add(p);
        }
        return list;
    }

    private int playLimit(JsonObject account) {
        return level(account).get("playLimit").getAsInt();
    }

    private int playSurplus(JsonObject account) {
        return Math.max(0, playLimit(account) - playsToday(s(account, "userId")).size());
    }

    private JsonObject userInfo(JsonObject a) {
        JsonObject level = level(a);
        JsonObject next = nextLevel(level);
        int invites = invitees(a).size();
        JsonObject u = new JsonObject();
        u.addProperty("userId", s(a, "userId"));
        u.addProperty("userKey", s(a, "userId"));
        u.addProperty("areaCode", s(a, "areaCode"));
        u.addProperty("phone", s(a, "phone"));
        u.addProperty("telephone", s(a, "phone"));
        u.addProperty("nickname", s(a, "nickname"));
        u.addProperty("sex", a.has("sex") ? a.get("sex").getAsInt() : 0);
        u.addProperty("userHead", s(a, "userHead"));
        u.addProperty("inviteCode", s(a, "inviteCode"));
        u.addProperty("inviteCount", invites);
        u.addProperty("inviteLevelCount", next == null ? 0 : Math.max(0, next.get("invites").getAsInt() - invites));
        u.addProperty("level", level.get("level").getAsInt());
        u.addProperty("levelName", s(level, "name"));
        u.addProperty("vipLevel", a.has("vipLevel") ? a.get("vipLevel").getAsInt() : 0);
        u.addProperty("points", a.get("points").getAsInt());
        u.addProperty("everydayPlayLimit", playLimit(a));
        u.addProperty("everydayPlaySurplus", playSurplus(a));
        int cacheLimit = level.get("cacheLimit").getAsInt();
        u.addProperty("everydayCacheLimit", cacheLimit);
        u.addProperty("everydayCacheSurplus", cacheLimit);
        u.addProperty("isFirstLogin", a.has("loginCount") && a.get("loginCount").getAsInt() <= 1 ? 1 : 0);
        String shareLink = s(data, "shareLink").replace("{inviteCode}", s(a, "inviteCode"));
        u.addProperty("shareLink", shareLink);
        u.addProperty("shareContent", s(data, "shareContent").replace("{inviteCode}", s(a, "inviteCode")).replace("{shareLink}", shareLink));
        return u;
    }

    private JsonElement invitePage(Req r) throws Fail {
        List<JsonObject> list = invitees(user(r));
        list.sort(Comparator.comparingLong((JsonObject a) -> a.get("createTime").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : list) {
            JsonObject i = new JsonObject();
            i.addProperty("nickname", s(a, "nickname"));
            i.addProperty("createTime", a.get("createTime").getAsLong());
            items.add(i);
        }
        return page(items, r);
    }

    // ------------------------------------------------------------------ movies

    private JsonObject movie(String movieId) {
        for (JsonElement e : arr(data, "movies")) {
            if (s(e.getAsJsonObject(), "movieId").equals(movieId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject card(JsonObject m) {
        JsonObject c = new JsonObject();
        for (String f : new String[]{"movieId", "name", "pic", "category", "score", "tvNumber", "serializeStatus", "updateTime"}) {
            if (m.has(f)) c.add(f, m.get(f));
        }
        return c;
    }

    private JsonElement movieDetail(Req r) throws Fail {
        JsonObject me = optionalUser(r);
        JsonObject m = movie(r.q("movieId"));
        if (m == null) throw new Fail(BUSINESS, "影片不存在或已下架");
        JsonObject d = m.deepCopy();
        for (JsonElement g : arr(d, "resources")) {
            for (JsonElement item : arr(g.getAsJsonObject(), "datalist")) {
                JsonObject res = item.getAsJsonObject();
                res.addProperty("address", encryptMovieAddress(m, s(res, "address")));
            }
        }
        d.addProperty("collectionId", me == null ? "" : collectionId(s(me, "userId"), m.get("isEnforcedSportType") != null
                && m.get("isEnforcedSportType").getAsBoolean() ? "Sports" : "Movie", s(m, "movieId")));
        JsonArray played = new JsonArray();
        if (me != null) {
            for (JsonObject p : playsToday(s(me, "userId"))) {
                if (s(p, "targetId").equals(s(m, "movieId"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("targetId", s(p, "targetId"));
                    e.addProperty("moviePlayType", s(p, "moviePlayType"));
                    e.addProperty("playItem", s(p, "playItem"));
                    played.add(e);
                }
            }
            d.addProperty("everydayPlayLimit", playLimit(me));
            d.addProperty("everydayPlaySurplus", playSurplus(me));
        }
        d.add("everydayPlayList", played);
        return d;
    }

    private JsonObject homeOf(String category) {
        JsonObject home = obj(data, "home");
        return home.has(category) ? home.getAsJsonObject(category) : null;
    }

    /** The module's movies: its listed ids, or for a category without a home entry all its movies. */
    private List<JsonObject> moduleMovies(String category, String module) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject home = homeOf(category);
        if (home != null) {
            for (JsonElement e : arr(home, "modules")) {
                JsonObject mod = e.getAsJsonObject();
                if (!module.isEmpty() && !module.equals(s(mod, "typeName"))) continue;
                for (JsonElement id : arr(mod, "movieIds")) {
                    JsonObject m = movie(id.getAsString());
                    if (m != null && !list.contains(m)) list.add(m);
                }
            }
            return list;
        }
        for (JsonElement e : arr(data, "movies")) {
            if (s(e.getAsJsonObject(), "category").equals(category)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonElement home(Req r) {
        String category = r.q("category");
        JsonObject home = homeOf(category);
        JsonObject result = new JsonObject();
        JsonArray resources = new JsonArray();
        int size = integer("homeModuleSize", 6);
        if (home != null) {
            for (String f : new String[]{"topBanners", "adMarquee", "adInListBanners"}) {
                result.add(f, home.has(f) ? home.get(f) : new JsonArray());
            }
            for (JsonElement e : arr(home, "modules")) {
                JsonObject mod = e.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonObject m : batch(moduleMovies(category, s(mod, "typeName")), 1, size)) list.add(card(m));
                mod.remove("movieIds");
                mod.add("datalist", list);
                resources.add(mod);
            }
        } else {
            List<JsonObject> all = moduleMovies(category, "");
            if (!all.isEmpty()) {
                JsonObject mod = new JsonObject();
                mod.addProperty("typeName", "全部");
                mod.addProperty("optionCategory", category);
                JsonArray list = new JsonArray();
                for (JsonObject m : batch(all, 1, size)) list.add(card(m));
                mod.add("datalist", list);
                resources.add(mod);
            }
            result.add("topBanners", new JsonArray());
            result.add("adMarquee", new JsonArray());
            result.add("adInListBanners", new JsonArray());
        }
        result.addProperty("isHaveTopBanners", result.getAsJsonArray("topBanners").size() > 0);
        result.add("resources", resources);
        return result;
    }

    /** Page pageIndex (from 1) of size items, wrapping round so "change batch" always has one. */
    private static List<JsonObject> batch(List<JsonObject> all, int pageIndex, int size) {
        List<JsonObject> out = new ArrayList<>();
        if (all.isEmpty()) return out;
        int start = ((Math.max(1, pageIndex) - 1) * size) % all.size();
        for (int i = 0; i < Math.min(size, all.size()); i++) out.add(all.get((start + i) % all.size()));
        return out;
    }

    private JsonElement moduleChange(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : batch(moduleMovies(r.q("category"), r.q("module")), r.qi("pageIndex", 1), integer("homeModuleSize", 6))) {
            list.add(card(m));
        }
        return list;
    }

    private JsonElement moreList(Req r) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject m : moduleMovies(r.q("category"), r.q("type"))) cards.add(card(m));
        return page(cards, r);
    }

    private JsonElement guess(Req r) {
        JsonObject self = movie(r.q("movieId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(data, "movies")) {
            JsonObject m = e.getAsJsonObject();
            if (m != self) list.add(m);
        }
        if (self != null) {
            String category = s(self, "category");
            list.sort(Comparator.comparing((JsonObject m) -> !s(m, "category").equals(category)));
        } else {
            list.sort(Comparator.comparingDouble((JsonObject m) -> -number(s(m, "score"))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject m : list.subList(0, Math.min(6, list.size()))) out.add(card(m));
        return out;
    }

    private static boolean any(String filter) {
        return filter.isEmpty() || filter.equals("-1");
    }

    private JsonElement searchMovies(Req r) throws Fail {
        JsonObject me = optionalUser(r);
        String q = r.q("q").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : arr(data, "movies")) {
            JsonObject m = e.getAsJsonObject();
            if (!q.isEmpty() && !(s(m, "name") + " " + s(m, "actors") + " " + s(m, "director")).toLowerCase().contains(q)) continue;
            if (!any(r.q("category")) && !r.q("category").equals("Recommend") && !r.q("category").equals(s(m, "category"))) continue;
            if (!any(r.q("type")) && !s(m, "classType").contains(r.q("type"))) continue;
            if (!any(r.q("area")) && !r.q("area").equals(s(m, "area"))) continue;
            if (!any(r.q("year")) && !r.q("year").equals(s(m, "year"))) continue;
            if (!any(r.q("moviePlayType")) && !hasPlayType(m, r.q("moviePlayType"))) continue;
            found.add(m);
        }
        if (r.q("sort").equals("score")) found.sort(Comparator.comparingDouble((JsonObject m) -> -number(s(m, "score"))));
        if (r.q("sort").equals("time")) found.sort(Comparator.comparing((JsonObject m) -> s(m, "year")).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject m : found) {
            JsonObject c = card(m);
            for (String f : new String[]{"actress", "area", "director", "year"}) c.addProperty(f, s(m, f));
            c.addProperty("movieCategory", s(m, "classType"));
            c.addProperty("isFavorite", me != null && !collectionId(s(me, "userId"), "Movie", s(m, "movieId")).isEmpty());
            items.add(c);
        }
        return page(items, r);
    }

    private static boolean hasPlayType(JsonObject m, String playType) {
        for (JsonElement g : arr(m, "resources")) {
            for (JsonElement item : arr(g.getAsJsonObject(), "datalist")) {
                if (playType.equals(s(item.getAsJsonObject(), "playType"))) return true;
            }
        }
        return false;
    }

    private JsonElement searchOptions(Req r) {
        JsonObject options = obj(data, "searchOptions");
        return options.has(r.q("category")) ? options.get(r.q("category")) : options.get("default");
    }

    /**
     * Resolves a parse address to the address to play; data "parseAddresses" maps the known ones.
     * The app sends it encrypted (manager/MovieCacheManager2.decodeAddress): Base64 of the hex of
     * the AES bytes, the key being data "cipherKeyPrefix" and the month (yyyyMM).
     */
    private JsonElement playDetail(Req r) throws Fail {
        JsonObject map = obj(data, "parseAddresses");
        String content;
        try {
            String hex = new String(Base64.getDecoder().decode(r.q("content")), StandardCharsets.UTF_8);
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            String key = s(data, "cipherKeyPrefix") + new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
            content = new String(aes(Cipher.DECRYPT_MODE, key.getBytes(StandardCharsets.UTF_8), bytes), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Fail(BUSINESS, "解析失败");
        }
        String address = map.has(content) ? map.get(content).getAsString() : "";
        if (address.isEmpty()) throw new Fail(BUSINESS, "解析失败");
        return new JsonPrimitive(address);
    }

    // ------------------------------------------------------------------ live TV

    private JsonObject channel(String stationNumber) {
        for (JsonElement e : arr(data, "channels")) {
            if (s(e.getAsJsonObject(), "stationNumber").equals(stationNumber)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonElement tvCategories(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "tvCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() == r.qi("parentId", 0)) {
                JsonObject item = new JsonObject();
                item.add("id", c.get("id"));
                item.add("name", c.get("name"));
                item.add("sort", c.get("sort"));
                out.add(item);
            }
        }
        return out;
    }

    private JsonElement channelList(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("categoryId").getAsInt() != r.qi("categoryId", -1)) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"icon", "level", "name", "sort", "stationNumber"}) item.add(f, c.get(f));
            item.addProperty("source", encryptChannelSource(c));
            out.add(item);
        }
        return out;
    }

    private JsonElement channelDetail(Req r) throws Fail {
        JsonObject me = optionalUser(r);
        JsonObject c = channel(r.q("stationNumber"));
        if (c == null) throw new Fail(BUSINESS, "频道不存在");
        JsonObject d = new JsonObject();
        for (String f : new String[]{"stationNumber", "name", "icon", "shareContent", "playAd"}) {
            if (c.has(f)) d.add(f, c.get(f));
        }
        d.addProperty("source", encryptChannelSource(c));
        d.addProperty("collectionId", me == null ? "" : collectionId(s(me, "userId"), "IpTv", s(c, "stationNumber")));
        return d;
    }

    private JsonElement searchChannels(Req r) {
        String q = r.q("q").trim().toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : arr(data, "channels")) {
            JsonObject c = e.getAsJsonObject();
            if (!q.isEmpty() && !s(c, "name").toLowerCase().contains(q) && !s(c, "stationNumber").equals(q)) continue;
            JsonObject item = new JsonObject();
            for (String f : new String[]{"stationNumber", "name", "icon", "level"}) item.add(f, c.get(f));
            items.add(item);
        }
        return page(items, r);
    }

    // ------------------------------------------------------------------ targets of collections and history

    private JsonObject schedule(String id) {
        for (JsonElement e : arr(data, "schedules")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Display fields of a collected / watched target (movie, sport schedule or channel); null if gone. */
    private JsonObject target(String type, String targetId) {
        JsonObject t = new JsonObject();
        if (type.equals("IpTv")) {
            JsonObject c = channel(targetId);
            if (c == null) return null;
            t.addProperty("name", s(c, "name"));
            t.addProperty("image", s(c, "icon"));
            t.addProperty("tvCategory", s(c, "categoryId"));
            return t;
        }
        JsonObject sc = type.equals("Sports") ? schedule(targetId) : null;
        if (sc != null) {
            t.addProperty("name", s(sc, "eventsName") + " " + s(sc, "homeTeamName") + " VS " + s(sc, "awayTeamName"));
            t.addProperty("image", s(sc, "homeTeamLogo"));
            t.addProperty("movieCategory", s(sc, "eventsType"));
            t.addProperty("isSchedule", 1);
            return t;
        }
        JsonObject m = movie(targetId);
        if (m == null) return null;
        t.addProperty("name", s(m, "name"));
        t.addProperty("image", s(m, "pic"));
        t.addProperty("movieArea", s(m, "area"));
        t.addProperty("movieCategory", s(m, "category"));
        t.addProperty("moviePubTime", s(m, "year"));
        t.addProperty("score", s(m, "score"));
        t.addProperty("movieScoreStarLevel", Math.round(number(s(m, "score")) / 2.0 * 10) / 10.0);
        t.add("tvNumber", m.get("tvNumber"));
        t.add("serializeStatus", m.get("serializeStatus"));
        t.add("updateTime", m.get("updateTime"));
        t.addProperty("isSchedule", 0);
        return t;
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private JsonObject listItem(JsonObject row) {
        JsonObject t = target(s(row, "type"), s(row, "targetId"));
        if (t == null) return null;
        for (String f : new String[]{"id", "targetId", "createTime", "modifyTime", "moviePlayType", "playItem"}) {
            if (row.has(f)) t.add(f, row.get(f));
        }
        t.addProperty("historyType", s(row, "type"));
        t.addProperty("watchTime", formatTime(row.get("modifyTime").getAsLong()));
        t.addProperty("userId", number(s(row, "owner")) > 0 ? (long) number(s(row, "owner")) : 0);
        return t;
    }

    // ------------------------------------------------------------------ play history

    private JsonElement addHistory(Req r, JsonObject me) throws Fail {
        JsonObject body = r.obj();
        checkSign(body, "signKey", "historyType", "targetId", "moviePlayType", "playItem", "startTime", "endTime",
                "playStartTime", "playEndTime", "duration", "durationTime", "ts");
        String type = s(body, "historyType");
        String targetId = s(body, "targetId");
        if (type.isEmpty() || targetId.isEmpty()) throw new Fail(PARAMETER, "参数错误");
        String owner = owner(me, r);
        long now = System.currentTimeMillis();
        JsonObject row = null;
        for (JsonObject h : histories) {
            if (owner.equals(s(h, "owner")) && type.equals(s(h, "type")) && targetId.equals(s(h, "targetId"))) row = h;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", "h" + nextId++);
            row.addProperty("owner", owner);
            row.addProperty("type", type);
            row.addProperty("targetId", targetId);
            row.addProperty("createTime", now);
            histories.add(row);
        }
        row.addProperty("modifyTime", now);
        for (String f : new String[]{"moviePlayType", "playItem", "playEndTime", "duration", "durationTime", "isSchedule"}) {
            if (body.has(f)) row.add(f, body.get(f));
        }
        if (me != null && type.equals("Movie")) countDailyPlay(me, targetId, s(body, "moviePlayType"), s(body, "playItem"));
        return new JsonPrimitive(s(row, "id"));
    }

    /** A first play today of a VIP line's item uses one of the day's plays (a film counts once). */
    private void countDailyPlay(JsonObject me, String movieId, String playType, String playItem) {
        JsonObject m = movie(movieId);
        if (m == null) return;
        boolean vip = false;
        for (JsonElement g : arr(m, "resources")) {
            JsonObject group = g.getAsJsonObject();
            if (playType.equals(s(group, "typeName")) && group.has("vipPlay") && group.get("vipPlay").getAsInt() == 1) vip = true;
        }
        if (!vip) return;
        boolean film = s(m, "category").equals("Film");
        String userId = s(me, "userId");
        for (JsonObject p : playsToday(userId)) {
            if (s(p, "targetId").equals(movieId) && (film || (s(p, "moviePlayType").equals(playType) && s(p, "playItem").equals(playItem)))) return;
        }
        if (playSurplus(me) <= 0) return;
        JsonObject p = new JsonObject();
        p.addProperty("owner", userId);
        p.addProperty("day", LocalDate.now().toString());
        p.addProperty("targetId", movieId);
        p.addProperty("moviePlayType", playType);
        p.addProperty("playItem", playItem);
        dailyPlays.add(p);
    }

    private JsonElement historyPage(Req r) throws Fail {
        String owner = s(user(r), "userId");
        String type = r.q("historyType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : histories) {
            if (owner.equals(s(h, "owner")) && (any(type) || type.equals(s(h, "type")))) rows.add(h);
        }
        rows.sort(Comparator.comparingLong((JsonObject h) -> h.get("modifyTime").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject h : rows) {
            JsonObject item = listItem(h);
            if (item != null) items.add(item);
        }
        return page(items, r);
    }

    private JsonElement removeHistory(Req r) throws Fail {
        String owner = s(user(r), "userId");
        List<String> ids = strings(r.body);
        histories.removeIf(h -> owner.equals(s(h, "owner")) && (ids.contains(s(h, "id")) || ids.contains(s(h, "targetId"))));
        return new JsonPrimitive("");
    }

    // ------------------------------------------------------------------ collections

    private String collectionId(String userId, String type, String targetId) {
        for (JsonObject c : collections) {
            if (userId.equals(s(c, "owner")) && type.equals(s(c, "type")) && targetId.equals(s(c, "targetId"))) return s(c, "id");
        }
        return "";
    }

    private JsonElement addCollection(Req r) throws Fail {
        JsonObject me = user(r);
        String type = r.b("type").isEmpty() ? "Movie" : r.b("type");
        String targetId = r.b("targetId");
        if (target(type, targetId) == null) throw new Fail(BUSINESS, "收藏的内容不存在");
        String existing = collectionId(s(me, "userId"), type, targetId);
        if (!existing.isEmpty()) return new JsonPrimitive(existing);
        JsonObject row = new JsonObject();
        long now = System.currentTimeMillis();
        row.addProperty("id", "c" + nextId++);
        row.addProperty("owner", s(me, "userId"));
        row.addProperty("type", type);
        row.addProperty("targetId", targetId);
        row.addProperty("isSchedule", r.obj().has("isSchedule") ? r.obj().get("isSchedule").getAsInt() : 0);
        row.addProperty("createTime", now);
        row.addProperty("modifyTime", now);
        collections.add(row);
        return new JsonPrimitive(s(row, "id"));
    }

    private JsonElement removeCollection(Req r) throws Fail {
        String owner = s(user(r), "userId");
        String type = r.b("type");
        List<String> ids = strings(r.obj().get("targetId"));
        Predicate<JsonObject> match = c -> owner.equals(s(c, "owner")) && (type.isEmpty() || type.equals(s(c, "type")))
                && (ids.contains(s(c, "targetId")) || ids.contains(s(c, "id")));
        collections.removeIf(match);
        return new JsonPrimitive("");
    }

    private JsonElement collectionPage(Req r) throws Fail {
        String owner = s(user(r), "userId");
        String type = r.q("type");
        String name = r.q("name").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : collections) {
            if (owner.equals(s(c, "owner")) && (any(type) || type.equals(s(c, "type")))) rows.add(c);
        }
        rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject item = listItem(c);
            if (item != null && (name.isEmpty() || s(item, "name").toLowerCase().contains(name))) items.add(item);
        }
        return page(items, r);
    }

    // ------------------------------------------------------------------ feedback

    private void addFeedback(Req r) throws Fail {
        JsonObject me = optionalUser(r);
        JsonObject body = r.obj();
        if (s(body, "feedbackType").isEmpty() && s(body, "userContent").trim().isEmpty()) throw new Fail(PARAMETER, "请选择问题类型或填写内容");
        JsonObject f = body.deepCopy();
        f.addProperty("feedbackId", "f" + nextId++);
        f.addProperty("owner", owner(me, r));
        f.addProperty("createTime", System.currentTimeMillis());
        feedbacks.add(f);
        System.out.println("[stub-server] feedback " + s(f, "feedbackId") + " (" + s(f, "feedbackType") + "): " + s(f, "userContent"));
    }

    private boolean reply(String feedbackId, String content) {
        for (JsonObject f : feedbacks) {
            if (s(f, "feedbackId").equals(feedbackId)) {
                f.addProperty("content", content);
                f.addProperty("replyTime", System.currentTimeMillis());
                return true;
            }
        }
        return false;
    }

    /** The user's feedback that has been answered, newest answer first. */
    private JsonElement feedbackPage(Req r) throws Fail {
        String owner = s(user(r), "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : feedbacks) {
            if (owner.equals(s(f, "owner")) && !s(f, "content").isEmpty()) rows.add(f);
        }
        rows.sort(Comparator.comparingLong((JsonObject f) -> f.get("replyTime").getAsLong()).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : rows) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"feedbackId", "feedbackType", "userContent", "content", "createTime"}) item.add(k, f.get(k));
            items.add(item);
        }
        return page(items, r);
    }

    // ------------------------------------------------------------------ sports

    /** The schedule as sent: match time from its hour offset to now, status from that time. */
    private JsonObject scheduleOut(JsonObject sc) {
        JsonObject o = sc.deepCopy();
        long now = System.currentTimeMillis();
        long match = now + (long) (o.has("matchInHours") ? o.get("matchInHours").getAsDouble() * 3_600_000L : 0);
        o.remove("matchInHours");
        o.addProperty("matchTime", match);
        boolean recorded = s(obj(o, "scheduleSource"), "sourceType").equals("Recorded");
        String status;
        if (match > now) status = "NotStarted";
        else if (now - match < 2 * 3_600_000L) status = "Playing";
        else status = recorded ? "Playback" : "End";
        o.addProperty("statusStr", status);
        o.addProperty("statusOnOff", status.equals("End") || status.equals("Playback") ? "1" : "0");
        return o;
    }

    private JsonElement scheduleDetail(Req r) throws Fail {
        JsonObject me = optionalUser(r);
        JsonObject sc = schedule(r.q("id"));
        if (sc == null) throw new Fail(BUSINESS, "赛事不存在");
        JsonObject o = scheduleOut(sc);
        o.addProperty("collectionId", me == null ? "" : collectionId(s(me, "userId"), "Sports", s(sc, "id")));
        return o;
    }

    private JsonElement recommendSchedules() {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(data, "recommendSchedules")) {
            JsonObject sc = schedule(id.getAsString());
            if (sc != null) {
                JsonObject o = scheduleOut(sc);
                o.remove("scheduleSource");
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement eventSchedules(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(data, "schedules")) {
            JsonObject sc = e.getAsJsonObject();
            if (s(sc, "eventsId").equals(r.q("eventsId"))) list.add(scheduleOut(sc));
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("matchTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            o.remove("scheduleSource");
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ logs

    private JsonElement log(String kind, Req r, JsonElement entry) throws Fail {
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("owner", owner(optionalUser(r), r));
        row.addProperty("time", System.currentTimeMillis());
        row.add("entry", entry);
        logs.add(row);
        return new JsonPrimitive("");
    }

    private static JsonObject queryObject(Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : r.query.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    // ------------------------------------------------------------------ play address encryption

    /*
     * The app decrypts (app/util/SignatureUtils): key = 4 bytes of SHA-256(text) + 4 of the shared
     * prefix + 4 of SHA-256 + 4 of the prefix, AES/CBC/PKCS5 with IV "A-16-Byte-String", Base64 of the
     * cipher bytes (app/util/AesCipher.decryptToString).
     */
    private String encryptMovieAddress(JsonObject m, String address) {
        String text = orZero(s(m, "movieId")) + orZero(s(m, "director")) + orZero(s(m, "shareContent")) + orZero(s(m, "name"));
        return encrypt(address, text.substring(3), 8, 0, 19, 7);
    }

    private String encryptChannelSource(JsonObject c) {
        String text = s(c, "stationNumber") + orZero(s(c, "shareContent")) + orZero(s(c, "name"));
        return encrypt(s(c, "source"), text.substring(2), 9, 0, 23, 11);
    }

    private static String orZero(String s) {
        return s.trim().isEmpty() ? "0" : s.trim();
    }

    private String encrypt(String plain, String keyText, int hash1, int prefix1, int hash2, int prefix2) {
        try {
            byte[] prefix = Base64.getDecoder().decode(s(data, "addressKeyPrefix"));
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(hash, hash1, key, 0, 4);
            System.arraycopy(prefix, prefix1, key, 4, 4);
            System.arraycopy(hash, hash2, key, 8, 4);
            System.arraycopy(prefix, prefix2, key, 12, 4);
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 with the IV "A-16-Byte-String", as app/util/AesCipher. */
    private static byte[] aes(int mode, byte[] key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec("A-16-Byte-String".getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }

    /**
     * Refuses a request whose "sign" is not the app's: the SHA-256 hex of the AES bytes of
     * "name=value&..." over the fields, in order ("null" for an absent one), with the data's key.
     */
    private void checkSign(JsonObject body, String keyName, String... fields) throws Fail {
        StringBuilder text = new StringBuilder();
        for (String f : fields) {
            JsonElement e = body.get(f);
            text.append(text.length() == 0 ? "" : "&").append(f).append('=').append(e == null || e.isJsonNull() ? "null" : e.getAsString());
        }
        try {
            byte[] encrypted = aes(Cipher.ENCRYPT_MODE, s(data, keyName).getBytes(StandardCharsets.UTF_8), text.toString().getBytes(StandardCharsets.UTF_8));
            if (hex(MessageDigest.getInstance("SHA-256").digest(encrypted)).equals(s(body, "sign"))) return;
        } catch (GeneralSecurityException e) {
            // no key of the right size: nothing is signed right
        }
        throw new Fail(PARAMETER, "签名错误");
    }

    // ------------------------------------------------------------------ files: media, images, captcha

    private void serveFile(HttpExchange ex, Req r) throws IOException {
        String path = r.path;
        if (path.equals("api/v1.0/phone/getImageCode")) {
            String code;
            synchronized (this) {
                code = randomDigits(4);
                imageCodes.put(phoneKey(r.q("areaCode"), r.q("phone")), code);
            }
            System.out.println("[stub-server] image code for " + r.q("phone") + ": " + code);
            send(ex, 200, "image/png", png(code, 120, 48));
        } else if (path.startsWith("img/")) {
            send(ex, 200, "image/png", png(null, 160, 90));
        } else if (path.endsWith(".m3u8")) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".m3u8".length());
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) sb.append("#EXTINF:10.0,\n").append(name).append('-').append(i).append(".ts\n");
            sb.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".ts") || path.endsWith(".mp4")) {
            byte[] bytes = new byte[188 * 64];
            for (int i = 0; i < bytes.length; i += 188) {
                bytes[i] = 0x47;
                bytes[i + 1] = 0x1F;
                bytes[i + 2] = (byte) 0xFF;
                bytes[i + 3] = 0x10;
            }
            send(ex, 200, path.endsWith(".ts") ? "video/mp2t" : "video/mp4", bytes);
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // Segments of the digits 0-9: top, top-right, bottom-right, bottom, bottom-left, top-left, middle.
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A PNG: the digits drawn as seven-segment figures (no fonts needed), or a plain tile. */
    private static byte[] png(String digits, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEE, 0xF2, 0xF7));
        g.fillRect(0, 0, w, h);
        if (digits != null) {
            g.setColor(new Color(0x33, 0x55, 0x99));
            int cw = w / (digits.length() + 1), x0 = cw / 2, top = 8, sh = (h - 16) / 2, t = 3, sw = cw - 10;
            for (int i = 0; i < digits.length(); i++) {
                int seg = SEGMENTS[digits.charAt(i) - '0'], x = x0 + i * cw;
                if ((seg & 1) != 0) g.fillRect(x, top, sw, t);
                if ((seg & 2) != 0) g.fillRect(x + sw - t, top, t, sh);
                if ((seg & 4) != 0) g.fillRect(x + sw - t, top + sh, t, sh);
                if ((seg & 8) != 0) g.fillRect(x, top + 2 * sh - t, sw, t);
                if ((seg & 16) != 0) g.fillRect(x, top + sh, t, sh);
                if ((seg & 32) != 0) g.fillRect(x, top, t, sh);
                if ((seg & 64) != 0) g.fillRect(x, top + sh - 1, sw, t);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** BaseListResult {totalCount, items} of page pageIndex (from 1) of pageSize. */
    private static JsonObject page(List<JsonObject> all, Req r) {
        int size = Math.max(1, r.qi("pageSize", 20));
        int index = Math.max(1, r.qi("pageIndex", 1));
        JsonArray items = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) items.add(all.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", all.size());
        result.add("items", items);
        return result;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject obj(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private int integer(String name, int def) {
        return data.has(name) ? data.get(name).getAsInt() : def;
    }

    private static double number(String s) {
        try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String randomCode(int n) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
