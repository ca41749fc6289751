package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.log.DevLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SDK event reporting. The init config names the events to track (events); tracked events are
 * kept in a bounded journal (recent) and logged.
 */
public class DownloadStats {
    public static final Set<String> events = new CopyOnWriteArraySet<>();
    public static final List<JSONObject> recent = new ArrayList<>();
    private static final int MAX_RECENT = 200;

    private static void record(String placementId, JSONObject event) {
        String eid = event.optString("eid");
        if (!events.isEmpty() && !events.contains(eid)) {
            return;
        }
        try {
            event.put("pid", placementId == null ? "" : placementId);
            event.put("ts", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        synchronized (recent) {
            if (recent.size() >= MAX_RECENT) {
                recent.remove(0);
            }
            recent.add(event);
        }
        DevLog.logD("event " + event);
    }

    private static JSONObject event(String eid) {
        JSONObject event = new JSONObject();
        try {
            event.put("eid", eid);
        } catch (Exception ignored) {
        }
        return event;
    }

    public static void reportEvent(String placementId, String eventName) {
        record(placementId, event(eventName));
    }

    public static void recordEvent(String placementId, String action) {
        record(placementId, event(action));
    }

    public static void reportError(String placementId, String eventName, DorrezoError error) {
        JSONObject event = event(eventName);
        try {
            if (error != null) {
                event.put("code", error.getCode());
                event.put("msg", error.getMsg());
            }
        } catch (Exception ignored) {
        }
        record(placementId, event);
    }

    public static void reportData(String placementId, JSONObject data) {
        if (data != null) {
            record(placementId, data);
        }
    }

    /**
     * A timer event for eventName, or null when that event is not tracked.
     */
    public static JSONObject newTimer(String eventName) {
        if (TextUtils.isEmpty(eventName) || (!events.isEmpty() && !events.contains(eventName))) {
            return null;
        }
        JSONObject timer = event(eventName);
        try {
            timer.put("start", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return timer;
    }

    public static void sendTimer(String placementId, JSONObject timer) {
        try {
            timer.put("dur", System.currentTimeMillis() - timer.optLong("start"));
        } catch (Exception ignored) {
        }
        record(placementId, timer);
    }

    public static void reportDuration(String appId, int seconds, String source) {
        JSONObject event = event("dlInstall");
        try {
            event.put("appId", appId);
            event.put("dur", seconds);
            event.put("src", source);
        } catch (Exception ignored) {
        }
        record("", event);
    }
}
