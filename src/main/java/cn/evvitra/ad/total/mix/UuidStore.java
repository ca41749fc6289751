/*
 * Lazily created singleton with a static helper that stores a UUID string in shared preferences.
 */
package cn.evvitra.ad.total.mix;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * UUID存储类
 * 提供UUID的持久化存储功能
 */
public final class UuidStore {
    public static volatile UuidStore instance;
    public static SharedPreferences prefs;

    public static UuidStore getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads.
        if (instance == null) {
            synchronized (UuidStore.class) {
                if (instance == null) {
                    instance = new UuidStore();
                }
            }
        }
        return instance;
    }

    /**
     * 保存UUID到本地存储
     * 
     * @param uuid 要保存的UUID
     */
    public static void saveUuid(String uuid) {
        try {
            // Nothing is written when prefs is unset or the uuid is null or empty; apply saves
            // asynchronously.
            if (prefs != null && !TextUtils.isEmpty(uuid)) {
                String KEY_PREF_BUS_KEY_ID = "evvitra_key_uuid";
                prefs.edit().putString(KEY_PREF_BUS_KEY_ID, uuid).apply();
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
