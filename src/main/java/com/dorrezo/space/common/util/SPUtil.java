package com.dorrezo.space.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrezo.space.common.BaseConstants;

/**
 * The SDK's SharedPreferences (BaseConstants.SP_NAME).
 */
public class SPUtil {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(BaseConstants.SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
