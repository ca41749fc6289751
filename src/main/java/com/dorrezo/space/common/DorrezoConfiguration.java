package com.dorrezo.space.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;

/**
 * Settings of the SDK. The server host is set by the host app, or else read from the manifest
 * meta-data META_HOST, or else BaseConstants.HOST.
 */
public class DorrezoConfiguration {
    public static final String META_HOST = "com.dorrezo.space.HOST";

    private static volatile String host;
    private static volatile String sdkKey;

    public static void setHost(String value) {
        host = value;
    }

    public static String getHost() {
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        String meta = getMetaData(META_HOST);
        return TextUtils.isEmpty(meta) ? BaseConstants.HOST : meta;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static void setSdkKey(String key) {
        sdkKey = key;
    }

    public static String getMetaData(String name) {
        try {
            ApplicationInfo info = ContextUtils.getApplication().getPackageManager().getApplicationInfo(
                    ContextUtils.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(name);
        } catch (Throwable e) {
            return null;
        }
    }
}
