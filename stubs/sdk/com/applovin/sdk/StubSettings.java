// Part of the AppLovin stand-in (not served by any registry): reads the stand-in's settings from
// the app manifest's meta-data.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class StubSettings {
    private StubSettings() {
    }

    /** The meta-data value as text, or null when it is missing. */
    public static String get(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
