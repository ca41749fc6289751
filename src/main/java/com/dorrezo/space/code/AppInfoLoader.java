package com.dorrezo.space.code;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppInfoLoader {

    public static AppDescriptor loadAppInfo(PackageManager pm, String appId) throws PackageManager.NameNotFoundException {
        PackageInfo sysPkg = pm.getPackageInfo(appId, 0);
        AppDescriptor descriptor = new AppDescriptor();
        descriptor.appId = appId;
        descriptor.appName = sysPkg.applicationInfo.loadLabel(pm).toString();
        descriptor.appVersion = sysPkg.versionName;
        descriptor.firstInstallTime = sysPkg.firstInstallTime;
        descriptor.lastUpdateTime = sysPkg.lastUpdateTime;
        try {
            int flags = sysPkg.applicationInfo.flags;
            if (Build.VERSION.SDK_INT >= 28) {
                sysPkg.getLongVersionCode();
            }
        } catch (Exception ignore) {
        }
        try {
            pm.getInstallerPackageName(appId);
            pm.getLaunchIntentForPackage(appId);
        } catch (Exception ignore) {
        }
        return descriptor;
    }
}
