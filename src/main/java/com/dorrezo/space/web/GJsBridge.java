package com.dorrezo.space.web;

import android.webkit.JavascriptInterface;

import com.dorrezo.space.DorrezoContext;
import com.dorrezo.space.code.JsBridgeHandlers;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.utils.WebUtils;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The object a placement page calls as window.GJsBridge.postMessage(JSON.stringify(
 * {method, param, callback})). The method names a JsBridgeHandlers handler, "onJsLoaded" (the
 * page's script is ready) or a method the publisher added; the answer comes back as
 * sdk.onCallback(callback, ok, data).
 */
public class GJsBridge {
    public static final String NAME = "GJsBridge";
    private static final Map<String, Method> HANDLERS = new HashMap<>();

    static {
        for (Method method : JsBridgeHandlers.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) && types.length == 3 && types[0] == BaseWebController.class
                    && types[1] == JSONObject.class && types[2] == String.class) {
                HANDLERS.put(method.getName(), method);
            }
        }
    }

    private final PlacementWebController controller;

    public GJsBridge(PlacementWebController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        ThreadUtils.runOnUiThread(() -> dispatch(message));
    }

    public void dispatch(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            DevLog.logW("GJsBridge bad message: " + message);
            return;
        }
        String method = json.optString("method");
        String callback = json.optString("callback");
        try {
            if ("onJsLoaded".equals(method)) {
                controller.dataLoaded();
                controller.setJsLoaded(true);
                WebUtils.invokeSuccess(controller, callback, null);
                return;
            }
            Method handler = HANDLERS.get(method);
            if (handler != null) {
                handler.invoke(null, controller, json, callback);
                return;
            }
            DorrezoContext custom = JsMethods.getJsMethodHandler(method);
            String result = custom == null ? null : custom.invoke(json.optString("param"));
            if (result == null) {
                WebUtils.invokeFailed(controller, callback);
            } else {
                WebUtils.invokeSuccess(controller, callback, result);
            }
        } catch (Throwable e) {
            DevLog.logW("GJsBridge " + method + " failed: " + e);
            WebUtils.invokeFailed(controller, callback);
        }
    }
}
