package com.dorrezo.space.code;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Web views a page loads in the background (loadWebView), by wvId; DorrezoSecActivity shows them.
 */
public class WebControllerManager {
    public static final class Holder {
        public static final WebControllerManager INSTANCE = new WebControllerManager();
    }

    public final Map<String, PlacementWebController> controllers = new ConcurrentHashMap<>();

    public void createController(String wvId, String placementId, String url) {
        ThreadUtils.runOnUiThread(() -> {
            PlacementWebController controller = new PlacementWebController(ContextUtils.getApplication(), placementId);
            controllers.put(wvId, controller);
            controller.loadUrl(url);
        });
    }
}
