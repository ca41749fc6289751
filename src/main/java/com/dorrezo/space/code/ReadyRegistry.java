package com.dorrezo.space.code;

import android.webkit.WebView;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Placements made ready after init: one preloaded PlacementWebController per placement and its
 * ready flag. A placement closed in its activity is loaded again (prepare).
 */
public class ReadyRegistry {

    public static final class Holder {
        public static final ReadyRegistry INSTANCE = new ReadyRegistry();
    }

    public final Map<String, Boolean> readyStates = new ConcurrentHashMap<>();
    public final Map<String, PlacementWebController> controllers = new ConcurrentHashMap<>();

    public boolean isReady(String placementId) {
        return placementId != null && Boolean.TRUE.equals(readyStates.get(placementId));
    }

    public void setReady(String placementId, boolean ready) {
        if (placementId != null) {
            readyStates.put(placementId, ready);
        }
    }

    /**
     * Answers on the main thread whether a WebView can be made on this device.
     */
    public void ready(ResultCallback callback) {
        ThreadUtils.runOnUiThread(() -> {
            boolean ok;
            try {
                new WebView(ContextUtils.getApplication()).destroy();
                ok = true;
            } catch (Throwable e) {
                DevLog.logW("WebView not available: " + e.getMessage());
                ok = false;
            }
            callback.onResult(ok);
        });
    }

    public void notifyAllAdPlacementsReady(Map<String, PlacementConfig> placements) {
        if (placements == null) {
            return;
        }
        for (String placementId : placements.keySet()) {
            prepare(placementId);
        }
    }

    /**
     * Makes (or keeps) the placement's controller, loads its page on the main thread and marks it
     * ready.
     */
    public void prepare(String placementId) {
        ThreadUtils.runOnUiThread(() -> {
            PlacementWebController controller = controllers.get(placementId);
            if (controller == null || controller.destroyed.get() || !controller.available()) {
                controller = new PlacementWebController(ContextUtils.getApplication(), placementId);
                controllers.put(placementId, controller);
                controller.prepareAndLoad(true);
            }
            setReady(placementId, true);
        });
    }
}
