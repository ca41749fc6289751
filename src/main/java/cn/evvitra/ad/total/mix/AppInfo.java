/*
 * Keeps app name, package name, version name and icon in public fields. The name and version are
 * filled from PackageManager on first request and reused on later calls. SplashAdView also reads
 * and writes packageName and appIcon here directly.
 */
package cn.evvitra.ad.total.mix;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public final class AppInfo {
    /**
     * appName
     */
    public String appName;

    /**
     * 包名
     */
    public String packageName;

    /**
     * 版本号
     */
    public String versionName;

    /**
     * app图标
     */
    public Drawable appIcon;


    /**
     * 获取APP的名字
     *
     * @param context context
     * @return app名字
     */
    public final String getAppName(Context context) {
        try {
            // An empty cached name triggers a lookup. The field is set to "" first, so a failed
            // lookup or a null context makes the method return "" rather than null. The next call
            // then tries again.
            if (TextUtils.isEmpty(appName)) {
                appName = "";
                if (null != context) {
                    try {
                        String packageName = context.getPackageName();
                        PackageManager packageManager = context.getPackageManager();
                        if (null != packageManager) {
                            // The flag 0 asks for no extra ApplicationInfo data; only the label is
                            // needed.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                            appName = (String) packageManager.getApplicationLabel(applicationInfo);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.instance.report(e);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }


        return appName;
    }

    /**
     * 获取版本号
     *
     * @param context 上下文
     * @return 版本名称
     */
    public final String getVersionName(Application context) {
        try {
            // This follows the same scheme as getAppName. An empty or null result is stored but
            // still counts as empty, so the next call looks it up again.
            if (TextUtils.isEmpty(versionName)) {
                String name = "";
                if (null != context) {
                    try {
                        PackageManager pm = context.getPackageManager();

                        // 获取包信息
                        try {
                            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                            name = pi.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // An empty version is logged but still cached as-is.
                        if (TextUtils.isEmpty(name)) {
                            AdLog.log("getVersionNameError: version name is null");
                        }
                    } catch (Throwable e) {
                        ErrorReporter.instance.report(e);
                    }
                }
                versionName = name;
            }

        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        return versionName;
    }

}
