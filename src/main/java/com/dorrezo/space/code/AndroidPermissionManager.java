/*
 * Checks and requests permissions for the PermissionManager.IPermissionManager contract. Runtime
 * permissions go through ActivityCompat. Access to usage statistics is an app-op rather than a
 * runtime permission, so it is checked through AppOpsManager for this app's own uid and package
 * name.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.dorrezo.space.common.util.PermissionManager;
import com.dorrezo.space.common.util.log.DevLog;

public class AndroidPermissionManager implements PermissionManager.IPermissionManager {
    @Override
    public void grantPermission(Activity activity, String permission, int requestCode) {
        // Requests one permission wrapped in a one-element array. The outcome arrives later in the
        // activity's onRequestPermissionsResult under the same requestCode, which is why this
        // method returns nothing.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        // The check result is logged before it is returned.
        boolean granted = ActivityCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
        DevLog.logD("j, Permission: " + permission + ", " + granted);
        return granted;
    }

    @Override
    public boolean hasUsagePermission(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // API 29 and later use unsafeCheckOpNoThrow, and older releases use checkOpNoThrow. In
            // both branches only MODE_ALLOWED counts as granted, so any other mode, MODE_DEFAULT
            // included, gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        info.uid, info.packageName);
                return mode == AppOpsManager.MODE_ALLOWED;
            } else {
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        info.uid, info.packageName);
                return mode == AppOpsManager.MODE_ALLOWED;
            }
        } catch (Exception ignored) {

        }
        // Reached when an exception was swallowed, for example a NullPointerException from a null
        // AppOpsManager; that case reports no permission.
        return false;
    }
}
