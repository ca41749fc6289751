package cn.evvitra.ad.total.mix;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录 (每个目录路径都以分隔符结尾)
 */
public abstract class FileUtils {

    /**
     * The SDK's root cache directory, created when missing.
     */
    public static String getRootDir(Context context) {
        try {
            File dir = new File(context.getCacheDir(), "evvitra");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath() + File.separator;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }

    public static String getCachePath(Context context) {
        return getRootDir(context);
    }

    /**
     * Directory of the downloaded videos.
     */
    public static String getVideoDir(Context context) {
        try {
            File dir = new File(getRootDir(context) + "video");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath() + File.separator;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }

    public static String getCacheDir(Context context) {
        return getVideoDir(context);
    }

    /**
     * Deletes everything inside the directory (the directory itself stays).
     */
    public static void deleteAll(String path) {
        try {
            if (path == null || path.length() == 0) {
                return;
            }
            File[] files = new File(path).listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteAll(file.getAbsolutePath());
                }
                file.delete();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public static void deleteFile(String path) {
        try {
            if (path != null && path.length() > 0) {
                new File(path).delete();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
