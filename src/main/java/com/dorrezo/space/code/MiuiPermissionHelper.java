package com.dorrezo.space.code;

import android.content.Context;
import android.content.Intent;

/**
 * MIUI's own permission editor; the app settings page where it is missing.
 */
public class MiuiPermissionHelper {
    public static void openPermissionEditor(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            IntentLauncher.openAppSettings(context);
        }
    }
}
