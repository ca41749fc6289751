package com.dorrezo.space.web;

import com.dorrezo.space.DorrezoContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * JS methods the publisher adds (Dorrezo.addJsMethod), by name.
 */
public class JsMethods {
    private static final Map<String, DorrezoContext> handlers = new ConcurrentHashMap<>();

    public static void addJsMethodHandler(String name, DorrezoContext handler) {
        if (name == null) {
            return;
        }
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }

    public static DorrezoContext getJsMethodHandler(String name) {
        return name == null ? null : handlers.get(name);
    }
}
