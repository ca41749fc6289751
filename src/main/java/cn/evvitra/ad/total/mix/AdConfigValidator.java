/*
 * Checks that an adapter config has a non-empty app ID and then a non-empty slot ID, and returns
 * the error for the first one that is empty, or null when both are present.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 广告配置校验
 */
public abstract class AdConfigValidator {

    public static EvvitraAdBaseError validate(EvvitraAdapterADConfig config) {
        // A valid config, a null config and an exception that is reported all return null, so a
        // caller cannot tell them apart.
        if (config == null) {
            return null;
        }

        try {
            String appId = config.getAppId();
            String slotId = config.getSlotID();

            if (TextUtils.isEmpty(appId)) {
                return EvvitraAdBaseError.AD_APP_ID_IS_EMPTY;
            }
            if (TextUtils.isEmpty(slotId)) {
                return EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY;
            }

            return null;
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
        return null;
    }
}
