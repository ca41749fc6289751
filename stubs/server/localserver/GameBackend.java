package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.helper.ConfigKeys;

/**
 * Local stand-in for the game backend (config host and report host) on 127.0.0.1. Users and sessions,
 * coins added by /coin/reward (paused for the rest of the day past a user's daily cap) and spent by
 * /coin/exchange (refusals answer their error code as HTTP status), exchange records, feedback, apps, offer-wall
 * status, update info and remote config come from stubs/data/game and live in memory; /rp stores events.
 * Login data is decrypted with the AES key and IV the app has in its meta-data.
 */
public class GameBackend {
    private final HttpServer server;
    private final String aesKey;
    private final String aesIv;
    private final JSONObject settings;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final List<JSONObject> records = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<JSONObject> dataSwitches = new ArrayList<>();
    private final Map<String, JSONObject> safeCodes = new LinkedHashMap<>();
    /** Ad coins per user and day ("id@date"). */
    private final Map<String, Long> adCoins = new LinkedHashMap<>();
    private long nextId = 1;

    public GameBackend(String aesKey, String aesIv) throws IOException {
        this.aesKey = aesKey;
        this.aesIv = aesIv;
        settings = JSON.parseObject(read("settings.json"));
        for (Object o : JSON.parseArray(read("users.json"))) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("id"), u);
            String session = (String) u.remove("session");
            if (session != null) {
                sessions.put(session, u.getString("id"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Events received on /rp, oldest first. */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject user(String id) {
        return users.get(id);
    }

    public synchronized List<JSONObject> records() {
        return new ArrayList<>(records);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        JSONObject req = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        String session = ex.getRequestHeaders().getFirst("session");
        JSONObject user = session == null ? null : users.get(sessions.get(session));
        Object out;
        try {
            out = route(path, req, user, session, ex);
        } catch (Exception e) {
            out = error(500, String.valueOf(e));
        }
        if (out == null) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
        } else {
            int code = ((JSONObject) out).getIntValue("code");
            send(ex, "/coin/exchange".equals(path) && code != 0 ? code : 200, JSON.toJSONString(out));
        }
    }

    private Object route(String path, JSONObject req, JSONObject user, String session, HttpExchange ex) throws Exception {
        switch (path) {
            case "/rp":
                for (Object e : req.getJSONArray("data")) {
                    JSONObject event = (JSONObject) e;
                    event.put("yc_id", req.getString("yc_id"));
                    event.put("user_id", req.getString("user_id"));
                    events.add(event);
                }
                return ok(null);
            case "/cf/n":
                return ok(remoteConfig(ex));
            case "/nv/n":
                return ok(JSON.parseObject(read("update.json")));
            case "/exchange/list":
                return ok(JSON.parseArray(read("exchange_methods.json")));
            case "/exchange/banner":
                return ok(JSON.parseArray(read("banners.json")));
            case "/apps":
                JSONObject apps = new JSONObject();
                apps.put("list", JSON.parseArray(read("apps.json")));
                return ok(apps);
            case "/da/sw":
                dataSwitches.add(req);
                return ok(null);
            case "/user/login":
                return login(req);
            case "/feedback":
                return submitFeedback(req, owner(user, ex));
            case "/feedback/list":
                return listOf(feedback, owner(user, ex));
            case "/offer/wall":
                if (user == null) {
                    return error(401, "login expired");
                }
                return ok(JSON.parseObject(read("offer_wall.json")));
            default:
                break;
        }
        if (user == null) {
            return error(401, "login expired");
        }
        switch (path) {
            case "/user/info":
                return ok(userJson(user, session));
            case "/user/logout":
                sessions.remove(session);
                return ok(null);
            case "/user/p/update":
                for (String k : new String[]{"nickname", "email", "header_url"}) {
                    if (req.containsKey(k)) {
                        user.put(k, req.getString(k));
                    }
                }
                return ok(userJson(user, session));
            case "/user/safe/code":
                JSONObject code = new JSONObject();
                code.put("code", String.format("%06d", (int) (Math.random() * 1000000)));
                code.put("ttl", settings.getLongValue("safe_code_ttl"));
                safeCodes.put(user.getString("id"), code);
                return ok(code);
            case "/coin/reward":
                return reward(req, user);
            case "/coin/exchange":
                return exchange(req, user);
            case "/coin/history":
                return listOf(records, user.getString("id"));
            default:
                return null;
        }
    }

    private JSONObject remoteConfig(HttpExchange ex) throws IOException {
        JSONObject data = JSON.parseObject(read("remote_config.json"));
        JSONObject cfg = new JSONObject();
        cfg.put(ConfigKeys.decode(23, 6, 19, 20, 10, 16, 15), data.getInteger("code"));
        cfg.put(ConfigKeys.decode(10, 17), data.getString("app_key"));
        cfg.put(ConfigKeys.decode(4, 16, 22, 15, 21, 19, 26), data.getString("region"));
        cfg.put(ConfigKeys.decode(2, 17, 17, 0, 12, 6, 26), data.getString("channel"));
        cfg.put(ConfigKeys.decode(2, 4, 21, 10, 23, 6), data.getString("host"));
        cfg.put(ConfigKeys.decode(4, 16, 15, 23, 6, 19, 20, 10, 16, 15), data.getString("sdk_version"));
        cfg.put(ConfigKeys.decode(2, 5, 0, 4, 16, 15, 7, 10, 8), data.getJSONObject("extras"));
        cfg.put("login_client_id", data.getString("login_client_id"));
        cfg.put("event_tokens", data.getJSONObject("event_tokens"));
        cfg.put("init_config", data.getJSONObject("init_config"));
        cfg.put("all_open", data.getBoolean("all_open"));
        cfg.put("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        return cfg;
    }

    private Object login(JSONObject req) throws Exception {
        JSONObject acc = JSON.parseObject(decrypt(req.getString("data")));
        String third = acc.getString("third");
        String openId = acc.getString("open_id");
        if (openId == null || openId.isEmpty()) {
            return error(400, "empty account");
        }
        JSONObject user = null;
        for (JSONObject u : users.values()) {
            if (openId.equals(u.getString("open_id")) && String.valueOf(third).equals(u.getString("third"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new JSONObject();
            user.put("id", String.valueOf(20000 + users.size()));
            user.put("third", third);
            user.put("open_id", openId);
            user.put("nickname", acc.getString("nickname"));
            user.put("email", acc.getString("email"));
            user.put("header_url", acc.getString("header_url"));
            user.put("coin", 0L);
            user.put("status", 1);
            user.put("product", "");
            users.put(user.getString("id"), user);
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, user.getString("id"));
        return ok(userJson(user, session));
    }

    private Object reward(JSONObject req, JSONObject user) {
        long bidMicros = req.getLongValue("abc");
        long coin = Math.max(1, Math.round(bidMicros / 1e6 * settings.getLongValue("coins_per_usd_bid")));
        user.put("coin", user.getLongValue("coin") + coin);
        long today = adCoins.merge(user.getString("id") + "@" + LocalDate.now(), coin, Long::sum);
        boolean capped = today >= settings.getLongValue("daily_ad_coin_cap");
        JSONObject res = new JSONObject();
        res.put("msg", "ok");
        res.put("code", 0);
        res.put("pause", capped ? Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds() : 0);
        res.put("ps", capped ? "ALL" : "");
        res.put("coin", coin);
        return ok(res);
    }

    private Object exchange(JSONObject req, JSONObject user) throws IOException {
        JSONObject method = null;
        for (Object o : JSON.parseArray(read("exchange_methods.json"))) {
            JSONObject m = (JSONObject) o;
            if (m.getString("source").equals(req.getString("source"))) {
                method = m;
            }
        }
        if (method == null) {
            return error(400, "unknown exchange method");
        }
        // As the client counts: coins against min/max in millions, then the cash they give at the rate.
        double rate = method.getDoubleValue("rate");
        long coins = req.containsKey("consumer") ? req.getLongValue("consumer")
                : Math.round(req.getDoubleValue("cash") * 1e6 / rate);
        if (coins < method.getDoubleValue("min") * 1e6 || coins > method.getDoubleValue("max") * 1e6) {
            return error(400, "amount out of range");
        }
        if (coins > user.getLongValue("coin")) {
            return error(402, "not enough coins");
        }
        double cash = new BigDecimal(coins / 1e6 * rate).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
        user.put("coin", user.getLongValue("coin") - coins);
        JSONObject rec = new JSONObject();
        rec.put("id", String.valueOf(nextId++));
        rec.put("user_id", user.getString("id"));
        rec.put("status", 0);
        rec.put("coin", coins);
        rec.put("cash", cash);
        rec.put("ex_country", req.getString("country"));
        rec.put("ex_currency", req.getString("currency"));
        rec.put("ex_currency_sign", method.getString("currency_sign"));
        rec.put("ex_source", req.getString("source"));
        rec.put("ex_account", req.getString("account"));
        rec.put("msg", "");
        rec.put("create_time", System.currentTimeMillis());
        records.add(rec);
        return ok(rec);
    }

    /** Feedback belongs to the user, or to the device (yc_id header) when logged out. */
    private static String owner(JSONObject user, HttpExchange ex) {
        return user != null ? user.getString("id") : ex.getRequestHeaders().getFirst("yc_id");
    }

    private Object submitFeedback(JSONObject req, String owner) {
        if (isEmpty(req.getString("title")) || isEmpty(req.getString("content"))) {
            return error(400, "title and content are required");
        }
        JSONObject f = new JSONObject();
        f.put("id", String.valueOf(nextId++));
        f.put("status", 0);
        for (String k : new String[]{"type", "title", "content", "email"}) {
            f.put(k, req.getString(k));
        }
        f.put("user_id", owner);
        f.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        feedback.add(f);
        return ok(f);
    }

    private static Object listOf(List<JSONObject> all, String userId) {
        JSONArray list = new JSONArray();
        for (JSONObject o : all) {
            if (userId != null && userId.equals(o.getString("user_id"))) {
                list.add(o);
            }
        }
        JSONObject res = new JSONObject();
        res.put("list", list);
        return ok(res);
    }

    private static JSONObject userJson(JSONObject user, String session) {
        JSONObject u = new JSONObject();
        for (String k : new String[]{"id", "nickname", "header_url", "email", "coin", "status", "product"}) {
            u.put(k, user.get(k));
        }
        u.put("session", session);
        return u;
    }

    public String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(aesIv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private static JSONObject ok(Object result) {
        JSONObject o = new JSONObject();
        o.put("code", 0);
        o.put("msg", "ok");
        if (result != null) {
            o.put("result", result);
        }
        return o;
    }

    private static JSONObject error(int code, String msg) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String read(String name) throws IOException {
        try (InputStream in = GameBackend.class.getResourceAsStream("/game/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
