// Stands in for the ad network's servers (cn.evvitra.ad.total.mix): the SDK config, the OpenRTB-like
// ad exchange, the tracking beacons, the SDK event upload and the creatives' media and landing page.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Local ad server on 127.0.0.1. Config answers come from adserver.json (apps, placements, templates,
 * events); ad answers are built from each request (the impression's format and tag, the bid floor
 * against the placement's price); beacons and events are recorded.
 */
public final class AdServer {
    private final HttpServer server;
    private final JsonObject data;

    /** Beacon requests received (/imp, /clk, /track), as path plus query. The lists may be read
     *  (streamed) while the server adds to them. */
    public final List<String> beacons = new CopyOnWriteArrayList<>();
    /** SDK event bodies received (/event). */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /** Ad request bodies received (/adx). */
    public final List<String> adRequests = new CopyOnWriteArrayList<>();
    /** Config queries received. */
    public final List<String> configRequests = new CopyOnWriteArrayList<>();

    public AdServer(int port) throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("/adserver/adserver.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/config", this::config);
        server.createContext("/adx", this::adx);
        server.createContext("/imp", this::beacon);
        server.createContext("/clk", this::beacon);
        server.createContext("/track", this::beacon);
        server.createContext("/event", this::event);
        server.createContext("/media/", this::media);
        server.createContext("/landing", this::landing);
    }

    public AdServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The SDK's config address (its setting evvitra.config.url). */
    public String configUrl() {
        return baseUrl() + "/api/v1/config?";
    }

    private void config(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        configRequests.add(ex.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        if (!knownApp(q.get("appId"), q.get("appKey"))) {
            answer.addProperty("code", 403);
            answer.addProperty("message", "unknown app");
            send(ex, 200, "application/json", answer.toString());
            return;
        }
        String base = baseUrl();
        JsonObject d = new JsonObject();
        d.addProperty("trace", UUID.randomUUID().toString());
        d.addProperty("current", String.valueOf(System.currentTimeMillis()));
        d.addProperty("reportv2", base + "/event");
        d.add("appInfo", data.get("appInfo"));
        JsonObject admin = data.getAsJsonObject("admin").deepCopy();
        admin.addProperty("adxUrl", base + "/adx");
        admin.addProperty("adxUrl_test", base + "/adx?test=1");
        d.add("admin", admin);
        JsonArray placements = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("placements")) {
            placements.add(placement(e.getAsJsonObject(), q.get("appId")));
        }
        JsonObject ad = new JsonObject();
        ad.add("placement", placements);
        d.add("ad", ad);
        d.add("templates", data.get("templates"));
        d.add("events", data.get("events"));
        answer.addProperty("code", 200);
        answer.addProperty("message", "success");
        answer.add("data", d);
        send(ex, 200, "application/json", answer.toString());
    }

    private boolean knownApp(String appId, String appKey) {
        for (JsonElement e : data.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("appId").getAsString().equals(appId) && app.get("appKey").getAsString().equals(appKey)) {
                return true;
            }
        }
        return false;
    }

    /** One placement of the config: one "VL" source whose tag is the exchange's tag id. */
    private JsonObject placement(JsonObject p, String appId) {
        JsonObject out = new JsonObject();
        out.addProperty("showId", p.get("showId").getAsString());
        out.addProperty("adType", p.get("adType").getAsInt());
        for (String key : new String[]{"screenType", "videoVoice", "autoPlay", "test", "at", "tmax"}) {
            out.add(key, p.get(key));
        }
        JsonObject source = new JsonObject();
        source.addProperty("id", 1);
        source.addProperty("platformName", "VL");
        source.addProperty("bidfloor", p.get("bidfloor").getAsDouble());
        source.addProperty("shareRatio", 100);
        JsonObject cfg = new JsonObject();
        cfg.addProperty("app_id", appId);
        cfg.addProperty("tag_id", p.get("tagId").getAsString());
        cfg.addProperty("is_bid", p.get("bid").getAsBoolean());
        source.add("config", cfg);
        JsonArray sources = new JsonArray();
        sources.add(source);
        out.add("sources", sources);
        JsonObject pc = new JsonObject();
        String format = p.get("format").getAsString();
        if ("banner".equals(format)) {
            JsonObject banner = new JsonObject();
            banner.addProperty("w", p.get("w").getAsInt());
            banner.addProperty("h", p.get("h").getAsInt());
            banner.addProperty("pos", 1);
            banner.addProperty("topframe", 1);
            banner.add("mimes", strings("image/png", "text/html"));
            pc.add("banner", banner);
        } else if ("native".equals(format)) {
            JsonObject ni = new JsonObject();
            JsonObject request = new JsonObject();
            request.addProperty("ver", "1.2");
            request.addProperty("context", 1);
            ni.add("request", request);
            ni.addProperty("ver", "1.2");
            pc.add("native_img", ni);
        } else {
            JsonObject video = new JsonObject();
            video.add("mimes", strings("video/mp4"));
            video.addProperty("minduration", 5);
            video.addProperty("maxduration", 30);
            video.addProperty("w", p.get("w").getAsInt());
            video.addProperty("h", p.get("h").getAsInt());
            video.addProperty("skip", 1);
            video.addProperty("skipafter", 5);
            JsonObject ext = new JsonObject();
            ext.addProperty("rewarded", p.get("rewarded").getAsInt());
            video.add("ext", ext);
            pc.add("video", video);
        }
        out.add("placementConfig", pc);
        JsonArray templates = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("templates")) {
            JsonObject t = new JsonObject();
            t.addProperty("id", id.getAsInt());
            t.addProperty("weight", 1);
            templates.add(t);
        }
        out.add("templateConfig", templates);
        return out;
    }

    private void adx(HttpExchange ex) throws IOException {
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        adRequests.add(body);
        JsonObject req;
        try {
            req = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "bad request");
            return;
        }
        JsonObject imp = req.has("imp") && req.getAsJsonArray("imp").size() > 0 ? req.getAsJsonArray("imp").get(0).getAsJsonObject() : null;
        JsonObject placement = imp == null || !imp.has("tagid") ? null : placementByTag(imp.get("tagid").getAsString());
        double floor = imp != null && imp.has("bidfloor") ? imp.get("bidfloor").getAsDouble() : 0;
        // No placement for the tag, or a floor above what the placement pays: no fill (empty body).
        if (placement == null || placement.get("price").getAsDouble() < floor) {
            send(ex, 204, "application/json", "");
            return;
        }
        double price = placement.get("price").getAsDouble();
        String reqId = req.has("id") && !req.get("id").isJsonNull() ? req.get("id").getAsString() : UUID.randomUUID().toString();
        String tag = imp.get("tagid").getAsString();
        String base = baseUrl();
        String imp_link = base + "/imp?req=" + reqId + "&tag=" + tag + "&price=${AUCTION_PRICE}";
        String clk_link = base + "/clk?req=" + reqId + "&tag=" + tag;
        String landing = base + creative("landing") + "?tag=" + tag;
        JsonObject bid = new JsonObject();
        bid.addProperty("id", UUID.randomUUID().toString());
        bid.addProperty("impid", imp.has("id") ? imp.get("id").getAsString() : "1");
        bid.addProperty("price", price);
        bid.addProperty("dspId", "local-dsp");
        bid.addProperty("imp_link", imp_link);
        bid.addProperty("clk_link", clk_link);
        if (imp.has("banner")) {
            JsonObject banner = imp.getAsJsonObject("banner");
            bid.addProperty("cType", 1);
            bid.addProperty("w", banner.has("w") ? banner.get("w").getAsInt() : 320);
            bid.addProperty("h", banner.has("h") ? banner.get("h").getAsInt() : 50);
            bid.addProperty("adm", "<html><body style=\"margin:0\"><a href=\"" + landing + "\"><img src=\"" + base + creative("image")
                    + "\" style=\"width:100%;height:100%\"/></a></body></html>");
        } else if (imp.has("native")) {
            bid.addProperty("cType", 2);
            bid.addProperty("w", 600);
            bid.addProperty("h", 400);
            bid.addProperty("adm", nativeAdm(base, imp_link, clk_link, landing));
        } else if (imp.has("video")) {
            JsonObject video = imp.getAsJsonObject("video");
            bid.addProperty("cType", 3);
            bid.addProperty("w", video.has("w") ? video.get("w").getAsInt() : 1080);
            bid.addProperty("h", video.has("h") ? video.get("h").getAsInt() : 1920);
            bid.addProperty("adm", vast(base, reqId, tag, imp_link, clk_link, landing));
        } else {
            send(ex, 204, "application/json", "");
            return;
        }
        JsonArray bids = new JsonArray();
        bids.add(bid);
        JsonObject seat = new JsonObject();
        seat.addProperty("seat", "local");
        seat.add("bid", bids);
        JsonArray seatbid = new JsonArray();
        seatbid.add(seat);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", reqId);
        answer.addProperty("bidid", UUID.randomUUID().toString());
        answer.addProperty("cur", "USD");
        answer.add("seatbid", seatbid);
        send(ex, 200, "application/json", answer.toString());
    }

    private String nativeAdm(String base, String imp_link, String clk_link, String landing) {
        JsonArray assets = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("id", 1);
        title.addProperty("required", 1);
        JsonObject text = new JsonObject();
        text.addProperty("text", creative("title"));
        title.add("title", text);
        assets.add(title);
        assets.add(imageAsset(2, 3, base + creative("image"), 600, 400));
        assets.add(imageAsset(3, 1, base + creative("icon"), 100, 100));
        JsonObject desc = new JsonObject();
        desc.addProperty("id", 4);
        JsonObject value = new JsonObject();
        value.addProperty("type", 2);
        value.addProperty("value", creative("desc"));
        desc.add("data", value);
        assets.add(desc);
        JsonObject tracker = new JsonObject();
        tracker.addProperty("event", 1);
        tracker.addProperty("method", 1);
        tracker.addProperty("url", base + "/track?event=imp");
        JsonArray eventtrackers = new JsonArray();
        eventtrackers.add(tracker);
        JsonObject link = new JsonObject();
        link.addProperty("url", landing);
        link.add("clicktrackers", strings(clk_link));
        JsonObject nat = new JsonObject();
        nat.addProperty("ver", "1.2");
        nat.add("assets", assets);
        nat.add("imptrackers", strings(imp_link));
        nat.add("eventtrackers", eventtrackers);
        nat.add("link", link);
        JsonObject root = new JsonObject();
        root.add("native", nat);
        return root.toString();
    }

    private JsonObject imageAsset(int id, int type, String url, int w, int h) {
        JsonObject img = new JsonObject();
        img.addProperty("type", type);
        img.addProperty("url", url);
        img.addProperty("w", w);
        img.addProperty("h", h);
        JsonObject asset = new JsonObject();
        asset.addProperty("id", id);
        asset.addProperty("required", 1);
        asset.add("img", img);
        return asset;
    }

    private String vast(String base, String reqId, String tag, String imp_link, String clk_link, String landing) {
        String track = base + "/track?req=" + reqId + "&tag=" + tag + "&event=";
        StringBuilder events = new StringBuilder();
        for (String e : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume", "skip", "close", "mute", "unmute"}) {
            events.append("<Tracking event=\"").append(e).append("\"><![CDATA[").append(track).append(e).append("]]></Tracking>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\"><Ad id=\"" + reqId + "\"><InLine>"
                + "<AdSystem>local</AdSystem><AdTitle>" + creative("title") + "</AdTitle>"
                + "<Title>" + creative("title") + "</Title><Description>" + creative("desc") + "</Description>"
                + "<Error><![CDATA[" + track + "error]]></Error>"
                + "<Impression><![CDATA[" + imp_link + "]]></Impression>"
                + "<Creatives><Creative id=\"1\"><Linear skipoffset=\"00:00:05\"><Duration>" + creative("duration") + "</Duration>"
                + "<TrackingEvents>" + events + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough><![CDATA[" + landing + "]]></ClickThrough><ClickTracking><![CDATA[" + clk_link + "]]></ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1080\" height=\"1920\"><![CDATA[" + base + creative("video") + "]]></MediaFile></MediaFiles>"
                + "</Linear></Creative>"
                + "<Creative id=\"2\"><CompanionAds><Companion width=\"1080\" height=\"1920\"><StaticResource creativeType=\"image/png\"><![CDATA["
                + base + creative("image") + "]]></StaticResource><CompanionClickThrough><![CDATA[" + landing + "]]></CompanionClickThrough>"
                + "<CompanionClickTracking><![CDATA[" + clk_link + "]]></CompanionClickTracking>"
                + "<TrackingEvents><Tracking event=\"creativeView\"><![CDATA[" + track + "creativeView]]></Tracking></TrackingEvents>"
                + "</Companion></CompanionAds></Creative></Creatives></InLine></Ad></VAST>";
    }

    private JsonObject placementByTag(String tag) {
        for (JsonElement e : data.getAsJsonArray("placements")) {
            if (e.getAsJsonObject().get("tagId").getAsString().equals(tag)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String creative(String key) {
        return data.getAsJsonObject("creative").get(key).getAsString();
    }

    private void beacon(HttpExchange ex) throws IOException {
        beacons.add(ex.getRequestURI().toString());
        send(ex, 200, "text/plain", "ok");
    }

    private void event(HttpExchange ex) throws IOException {
        events.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        send(ex, 200, "text/plain", "success");
    }

    private void media(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        InputStream in = name.contains("/") || name.contains("..") ? null : AdServer.class.getResourceAsStream("/adserver/media/" + name);
        if (in == null) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes;
        try {
            bytes = readAll(in);
        } finally {
            in.close();
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void landing(HttpExchange ex) throws IOException {
        beacons.add(ex.getRequestURI().toString());
        send(ex, 200, "text/html", "<html><head><title>" + creative("brand") + "</title></head><body><h1>" + creative("title")
                + "</h1><p>" + creative("desc") + "</p></body></html>");
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if (bytes.length == 0) {
            ex.sendResponseHeaders(code, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts the server on the given port (default 0) and prints its config address. */
    public static void main(String[] args) throws IOException {
        AdServer s = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("AdServer config url: " + s.configUrl());
    }
}
