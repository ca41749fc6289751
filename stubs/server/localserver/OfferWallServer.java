package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local stand-in for the offer-wall SDK's server, on 127.0.0.1. Request bodies are gzip + AES-GCM
 * (IV in the last 16 bytes) with the key the SDK and this server share; /init answers the same
 * way, the other endpoints answer plain JSON. Placements, publisher tasks and offer tasks come from
 * offerwall/dorrezo_offerwall.json. State per user (okid): completed tasks, GSpace reward orders,
 * offer-wall rewards per placement, rewarded offer steps, user id; icon loads are counted.
 */
public class OfferWallServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final SecretKeySpec key;
    private final JSONObject data;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> iconLoads = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger okidSeq = new AtomicInteger();
    private final AtomicInteger orderSeq = new AtomicInteger();
    private volatile int cutNextDownloadAt = -1;

    static final class User {
        String cdid;
        final Set<String> completedTasks = new HashSet<>();
        final Map<String, JSONObject> orders = new LinkedHashMap<>();
        final Set<String> paidOrders = new HashSet<>();
        final Map<String, int[]> offerRewards = new LinkedHashMap<>();
        final Set<String> rewardedSteps = new HashSet<>();
    }

    public OfferWallServer(byte[] aesKey, int port) throws Exception {
        this.key = new SecretKeySpec(aesKey, "AES");
        try (InputStream in = OfferWallServer.class.getResourceAsStream("/offerwall/dorrezo_offerwall.json")) {
            this.data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> requests() {
        return requests;
    }

    public synchronized int iconLoads(String pid) {
        Integer n = iconLoads.get(pid);
        return n == null ? 0 : n;
    }

    public synchronized String userIdOf(String okid) {
        User user = users.get(okid);
        return user == null ? null : user.cdid;
    }

    /** The next APK download breaks off after this many bytes. */
    public void cutNextDownloadAt(int bytes) {
        cutNextDownloadAt = bytes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (path.startsWith("/apk/")) {
            apk(exchange);
            return;
        }
        try {
            if (path.startsWith("/page/")) {
                page(exchange, path);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, new byte[0], "text/plain");
                return;
            }
            JSONObject body = decodeBody(readAll(exchange.getRequestBody()));
            String appKey = exchange.getRequestHeaders().getFirst("x-appk");
            if (!isKnownApp(appKey) || !appKey.equals(body.optString("appk"))) {
                send(exchange, 403, "unknown app".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JSONObject answer;
            synchronized (this) {
                switch (path) {
                    case "/init":
                        send(exchange, 200, encrypt(gzip(init(body).toString().getBytes(StandardCharsets.UTF_8))), "application/octet-stream");
                        return;
                    case "/lad":
                        answer = loadAd(body);
                        break;
                    case "/uc/task":
                        answer = completeTasks(body);
                        break;
                    case "/uc/rd/c2s/log":
                        answer = orders(body);
                        break;
                    case "/uc/rd/c2s/exc":
                        answer = exchange(body);
                        break;
                    case "/cdid":
                        user(body).cdid = body.optString("cdid", null);
                        answer = ok();
                        break;
                    case "/ow/reward":
                        answer = offerReward(body);
                        break;
                    case "/ow/qr":
                        answer = queryRewards(body);
                        break;
                    case "/ow/payout":
                        answer = payout(body);
                        break;
                    default:
                        send(exchange, 404, new byte[0], "text/plain");
                        return;
                }
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private boolean isKnownApp(String appKey) {
        JSONArray keys = data.optJSONArray("appKeys");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            if (keys.optString(i).equals(appKey)) return true;
        }
        return false;
    }

    private User user(JSONObject body) {
        String okid = body.optString("okid", "");
        User user = users.get(okid);
        if (user == null) {
            user = new User();
            users.put(okid, user);
        }
        return user;
    }

    private JSONObject init(JSONObject body) throws Exception {
        String okid = body.optString("okid", "");
        if (okid.isEmpty() || !users.containsKey(okid)) {
            okid = "ok-" + okidSeq.incrementAndGet();
            users.put(okid, new User());
        }
        JSONArray pls = new JSONArray();
        JSONArray placements = data.getJSONArray("placements");
        for (int i = 0; i < placements.length(); i++) {
            JSONObject p = placements.getJSONObject(i);
            JSONObject pl = new JSONObject();
            pl.put("id", p.getInt("id"));
            pl.put("type", p.optInt("type"));
            pl.put("model", p.optInt("model"));
            pl.put("tml", baseUrl() + "/page/" + p.getInt("id") + ".html");
            if (p.optBoolean("icon")) {
                pl.put("link", baseUrl() + "/page/" + p.getInt("id") + ".html?click=1");
            }
            pl.put("fi", p.optInt("fi"));
            pl.put("fc", p.optInt("fc"));
            pl.put("fu", p.optInt("fu"));
            pls.put(pl);
        }
        JSONObject answer = new JSONObject();
        answer.put("pls", pls);
        answer.put("events", data.optJSONArray("events"));
        answer.put("d", 0);
        answer.put("ri", data.optInt("reInitMinutes"));
        answer.put("okid", okid);
        return answer;
    }

    private JSONObject placement(String pid) throws Exception {
        JSONArray placements = data.getJSONArray("placements");
        for (int i = 0; i < placements.length(); i++) {
            if (String.valueOf(placements.getJSONObject(i).getInt("id")).equals(pid)) return placements.getJSONObject(i);
        }
        return null;
    }

    private JSONObject loadAd(JSONObject body) throws Exception {
        String pid = body.optString("pid");
        JSONObject p = placement(pid);
        if (p == null || !p.optBoolean("icon")) {
            return error(1, "no fill for placement " + pid);
        }
        iconLoads.put(pid, iconLoads(pid) + 1);
        return ok();
    }

    private JSONObject completeTasks(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray ids = body.optJSONArray("taskIds");
        JSONObject tasks = data.getJSONObject("tasks");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            if (!tasks.has(id)) return error(2, "unknown task " + id);
            if (user.completedTasks.contains(id)) return error(3, "task " + id + " already completed");
        }
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.optString(i);
            user.completedTasks.add(id);
            JSONObject order = new JSONObject();
            order.put("no", "o" + orderSeq.incrementAndGet());
            order.put("rid", id);
            order.put("ts", System.currentTimeMillis());
            JSONObject extra = body.optJSONObject("data");
            order.put("pext1", extra == null ? "" : extra.toString());
            order.put("amount", tasks.getInt(id));
            user.orders.put(order.getString("no"), order);
        }
        return ok();
    }

    private JSONObject orders(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray list = new JSONArray();
        for (JSONObject order : user.orders.values()) {
            if (!user.paidOrders.contains(order.getString("no"))) list.put(order);
        }
        return ok().put("data", list);
    }

    private JSONObject exchange(JSONObject body) throws Exception {
        User user = user(body);
        JSONArray records = body.optJSONArray("records");
        if (records == null || records.length() == 0) return error(4, "no records");
        for (int i = 0; i < records.length(); i++) {
            String no = records.getJSONObject(i).optString("no");
            if (!user.orders.containsKey(no) || user.paidOrders.contains(no)) return error(5, "order " + no + " not payable");
        }
        for (int i = 0; i < records.length(); i++) {
            user.paidOrders.add(records.getJSONObject(i).optString("no"));
        }
        return ok();
    }

    private JSONObject offerReward(JSONObject body) throws Exception {
        User user = user(body);
        String pid = body.optString("pid");
        String cid = String.valueOf(body.optInt("cid"));
        String step = String.valueOf(body.optInt("step"));
        JSONObject offer = data.getJSONObject("offerTasks").optJSONObject(cid);
        if (offer == null || !offer.getJSONObject("steps").has(step)) return error(6, "unknown offer step");
        if (!user.rewardedSteps.add(cid + "/" + step)) return error(7, "step already rewarded");
        int amount = offer.getJSONObject("steps").getInt(step);
        int[] counters = user.offerRewards.get(pid);
        if (counters == null) {
            counters = new int[2];
            user.offerRewards.put(pid, counters);
        }
        counters[0] += amount;
        return ok().put("data", amount).put("content", offer.optString("name") + " step " + step);
    }

    private JSONObject queryRewards(JSONObject body) throws Exception {
        JSONObject all = new JSONObject();
        for (Map.Entry<String, int[]> e : user(body).offerRewards.entrySet()) {
            int[] c = e.getValue();
            all.put(e.getKey(), new JSONObject().put("rewards", c[0]).put("spent", c[1])
                    .put("available", c[0] - c[1]).put("extra", ""));
        }
        return ok().put("data", all);
    }

    private JSONObject payout(JSONObject body) throws Exception {
        int amount = 0;
        for (int[] c : user(body).offerRewards.values()) {
            amount += c[0] - c[1];
            c[1] = c[0];
        }
        return amount == 0 ? error(8, "nothing to pay out") : ok().put("data", amount);
    }

    private void page(HttpExchange exchange, String path) throws Exception {
        String pid = path.substring("/page/".length()).replace(".html", "");
        JSONObject p = placement(pid);
        if (p == null) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.optString("title") + "</title></head>"
                + "<body><h1>" + p.optString("title") + "</h1>"
                + "<script>window.sdk={cb:{},onCallback:function(c,ok,d){},onMessage:function(m){}};"
                + "if(window.GJsBridge){GJsBridge.postMessage(JSON.stringify({method:'onJsLoaded'}));}</script>"
                + "</body></html>";
        send(exchange, 200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** An APK-sized payload; byte i is (i * 31) & 0xff. Honours "Range: bytes=N-". */
    private void apk(HttpExchange exchange) throws IOException {
        int size = data.optInt("apkSize", 40000);
        byte[] body = new byte[size];
        for (int i = 0; i < size; i++) body[i] = (byte) (i * 31);
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        int length = size - from;
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length);
        int cut = cutNextDownloadAt;
        cutNextDownloadAt = -1;
        OutputStream out = exchange.getResponseBody();
        out.write(body, from, cut >= 0 ? Math.min(cut, length) : length);
        out.flush();
        if (cut >= 0) {
            // Leaving the handler with an exception makes the server drop the connection mid-body.
            throw new IOException("download cut at " + cut + " bytes");
        }
        out.close();
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok");
    }

    private static JSONObject error(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private JSONObject decodeBody(byte[] raw) throws Exception {
        int len = raw.length - 16;
        byte[] iv = new byte[16];
        ByteBuffer.wrap(raw, len, 16).get(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] plain = cipher.doFinal(raw, 0, len);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(plain))) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] enc = cipher.doFinal(plain);
        return ByteBuffer.allocate(enc.length + 16).put(enc).put(iv).array();
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
