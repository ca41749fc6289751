package com.dorrezo.space.web.utils;

import android.text.TextUtils;

import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.web.BaseWebController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls into the page: answers sdk.onCallback(callback, ok, data) and events
 * sdk.onMessage({type}).
 */
public class WebUtils {

    public static void invokeSuccess(BaseWebController controller, String callback, Object data) {
        answer(controller, callback, true, data);
    }

    public static void invokeFailed(BaseWebController controller, String callback) {
        answer(controller, callback, false, null);
    }

    private static void answer(BaseWebController controller, String callback, boolean ok, Object data) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        evaluateJavascript(controller, "sdk.onCallback(" + JSONObject.quote(callback) + "," + ok + "," + toJs(data) + ")");
    }

    private static String toJs(Object data) {
        if (data == null) {
            return "null";
        }
        if (data instanceof JSONObject || data instanceof JSONArray || data instanceof Number || data instanceof Boolean) {
            return data.toString();
        }
        return JSONObject.quote(data.toString());
    }

    public static void reportWvEvent(BaseWebController controller, String event) {
        evaluateJavascript(controller, "sdk.onMessage({type:" + JSONObject.quote(event) + "})");
    }

    public static void evaluateJavascript(BaseWebController controller, String js) {
        ThreadUtils.runOnUiThread(() -> {
            if (controller != null && controller.available()) {
                controller.getWebView().evaluateJavascript(js, null);
            }
        });
    }
}
