package com.dorrezo.space.common.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ConvertUtils {
    /**
     * A JSON object of header names and values; empty text gives an empty map.
     */
    public static Map<String, String> convertHeader(String json) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }

    public static JSONObject convertMap2JSonObject(Map<String, List<String>> map) throws Exception {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    object.put(entry.getKey(), new JSONArray(entry.getValue()));
                }
            }
        }
        return object;
    }
}
