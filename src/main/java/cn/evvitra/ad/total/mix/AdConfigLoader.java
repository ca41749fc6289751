package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Tells a loader whether the config (from EvvitraSDk.init) is there.
 */
public abstract class AdConfigLoader {

    public static void load(Marker listener) {
        try {
            if (listener == null) {
                return;
            }
            if (AdConfigManager.getInstance().hasPlacements) {
                listener.onSuccess();
            } else {
                listener.onFail(EvvitraAdBaseError.AD_CONFIG_IS_NULL);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
