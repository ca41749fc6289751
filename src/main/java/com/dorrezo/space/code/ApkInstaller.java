package com.dorrezo.space.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.File;

/**
 * Starts the system installer for a downloaded APK through the SDK's FileProvider.
 */
public class ApkInstaller {
    public static final String AUTHORITY_SUFFIX = ".dorrezo.fileprovider";

    public static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    public static void install(File file) {
        try {
            Context context = ContextUtils.getApplication();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(getUri(context, file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Throwable e) {
            DevLog.logW("install apk failed: " + e.getMessage());
        }
    }
}
