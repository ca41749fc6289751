package com.dorrezo.space.common.util;

import android.content.Context;

import com.dorrezo.space.code.InstallReferrerHelper;

/**
 * Install referrer, read by InstallReferrerHelper.
 */
public class ReferrerManager {
    private static final ReferrerManager INSTANCE = new ReferrerManager();
    private final IReferrerManager impl = new InstallReferrerHelper();

    public static ReferrerManager getInstance() {
        return INSTANCE;
    }

    public void getReferrer(Context context) {
        impl.getReferrer(context);
    }

    public boolean isOrganic() {
        return impl.isOrganic();
    }

    public interface IReferrerManager {
        void getReferrer(Context context);

        boolean isOrganic();
    }
}
