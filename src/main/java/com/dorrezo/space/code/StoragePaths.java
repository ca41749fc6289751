/*
 * Holds static state filled in by InitManager, namely the last init response code and a success
 * flag. It also builds app storage paths under the application's internal and external files
 * directories.
 */
package com.dorrezo.space.code;

import android.app.Application;
import android.os.Environment;

import com.dorrezo.space.common.util.ContextUtils;

public class StoragePaths {

    /**
     * Stays -1 until the first init response arrives.
     */
    public static int initCode = -1;
    public static boolean initialized;

    public static String getInternalFilesPath() {
        Application app = ContextUtils.getApplication();
        return app.getFilesDir().getPath();
    }

    public static String getExternalFilePath() {
        Application app = ContextUtils.getApplication();
        // Built on the external Downloads files directory with a trailing slash, for example
        // "<downloads-dir>/file/".
        return app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/file/");
    }

    public static String getExternalTempPath() {
        Application app = ContextUtils.getApplication();
        return app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath().concat("/tmp/");
    }
}
