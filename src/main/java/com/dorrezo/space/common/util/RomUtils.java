package com.dorrezo.space.common.util;

import android.os.Build;

public class RomUtils {
    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuawei() {
        return is("huawei");
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isXiaomi() {
        return is("xiaomi");
    }
}
