/*
 * Checks an ad request before loading and returns an EvvitraAdError for the first problem it
 * finds, or null when every check passes.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public abstract class AdRequestValidator {

    /**
     * Checks run in a fixed order: context, params, the configured app id, then params.title. Only
     * the first failure is returned, so a null context with null params gives only the context
     * error. If a check throws, the throwable is reported and null is returned, because every
     * throw happens before any assignment to adError completes.
     */
    public static EvvitraAdError validate(final Context context, final AdLayoutParams params) {
        EvvitraAdError adError = null;
        try {
            //检查广告参数是否合法
            if (context == null) {
                adError = new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorCode(),
                    EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorMessage());
            } else if (params == null) {
                adError = new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_SLOT_IS_NULL.getErrorCode(),
                    EvvitraAdBaseError.LOAD_AD_SLOT_IS_NULL.getErrorMessage());
            } else if (TextUtils.isEmpty(AdConfigManager2.getInstance().appId)) {
                adError = new EvvitraAdError(EvvitraAdBaseError.AD_APP_ID_IS_EMPTY.getErrorCode(),
                    EvvitraAdBaseError.AD_APP_ID_IS_EMPTY.getErrorMessage());
            } else if (TextUtils.isEmpty(params.title)) {
                adError = new EvvitraAdError(EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY.getErrorCode(),
                    EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY.getErrorMessage());
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
        return adError;
    }
}
