package com.dorrezo.space.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    private static final String KEY_FIRST_OPEN = "first_open_time";

    private static PackageInfo packageInfo(String pkg) {
        try {
            return ContextUtils.getApplication().getPackageManager().getPackageInfo(pkg, 0);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getVersionCode(String pkg) {
        PackageInfo info = packageInfo(pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static String getVersionName(String pkg) {
        PackageInfo info = packageInfo(pkg);
        return info == null ? "" : info.versionName;
    }

    /**
     * The time of the first SDK start, stored on the first call.
     */
    public static long getFirstOpenTime() {
        SharedPreferences sp = SPUtil.getPreferences(ContextUtils.getApplication());
        long time = sp.getLong(KEY_FIRST_OPEN, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            sp.edit().putLong(KEY_FIRST_OPEN, time).apply();
        }
        return time;
    }

    public static boolean isApkInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Throwable e) {
            return false;
        }
    }
}
