/*
 * Static wrapper over one SharedPreferences file for strings, numbers, booleans and JSON objects
 * serialized with fastjson. getPrefs(context) must run before any other method, because the rest
 * read the static prefs field directly and throw NullPointerException while it is null. Writes use
 * apply, so they return before the data reaches disk.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PrefsStore {
    public static SharedPreferences prefs;

    /**
     * Opens the file on the first call and returns the cached instance afterwards, ignoring later
     * contexts.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("wz_oversea_sdk", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * A missing key reads as an empty string, unlike the two-argument overload.
     */
    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    // Falls back to a stored long when the value was not saved as an int.
    public static int getInt(String key, int defValue) {
        // A stored long of 5 returns 5, and a long beyond int range is truncated by the cast. Any
        // other stored type returns defValue.
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException ex) {
            try {
                return (int) prefs.getLong(key, defValue);
            } catch (ClassCastException e) {
                return defValue;
            }
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A missing key starts at 0, so the first call with delta 1 stores and returns 1.
     */
    public static long incrementLong(String key, long delta) {
        long value = getLong(key, 0) + delta;
        putLong(key, value);
        return value;
    }

    /**
     * A null object is ignored and leaves any old value in place; serialization errors are printed
     * and nothing is written.
     */
    public static void putObject(String key, Object object) {
        if (object == null) {
            return;
        }
        try {
            putString(key, JSON.toJSONString(object));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing or empty value and for text that fastjson cannot parse into the
     * class.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JSON.parseObject(value, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject getJsonObject(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return JSON.parseObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
