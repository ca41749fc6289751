package com.dorrezo.space.common.util;

import android.app.Activity;
import android.content.Context;

import com.dorrezo.space.code.AndroidPermissionManager;

/**
 * Permission checks, done by AndroidPermissionManager.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private final IPermissionManager impl = new AndroidPermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return impl.hasPermission(context, permission);
    }

    public boolean hasUsagePermission(Context context) {
        return impl.hasUsagePermission(context);
    }

    public void grantPermission(Activity activity, String permission, int requestCode) {
        impl.grantPermission(activity, permission, requestCode);
    }

    public interface IPermissionManager {
        boolean hasPermission(Context context, String permission);

        boolean hasUsagePermission(Context context);

        void grantPermission(Activity activity, String permission, int requestCode);
    }
}
