/*
 * Receives the result of loading ad configuration for its owning manager. On success it looks up a
 * placement and either starts loading that placement or reports a config error; on failure it
 * passes the error code and message on as an EvvitraAdError. Exceptions in either path are
 * reported, not rethrown.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class AdConfigLoadListener implements Marker {
    public final AdManagerBase callback;

    public AdConfigLoadListener(AdManagerBase callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        try {
            EvvitraLog.log("EvvitraManagerBase loadAdConfig  onSuccess =");
            // The lookup key is the width and title held by the owner's callback, passed in that
            // order.
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean adPlatConfigBean = AdConfigManager.getInstance().findPlacementByShowId(callback.callback.width, callback.callback.title);
            // A placement with a null or empty source list counts the same as no placement, so
            // zero sources ends in AD_AD_CONFIG_ERROR.
            if (adPlatConfigBean != null && adPlatConfigBean.getSources() != null && adPlatConfigBean.getSources().size() > 0) {
                EvvitraLog.log("EvvitraManagerBase loadAdConfig  onSuccess have config");
                callback.loadPlacement(adPlatConfigBean);
            } else {
                EvvitraLog.log("EvvitraManagerBase loadAdConfig  onSuccess no config");
                callback.onAdError(new EvvitraAdError(EvvitraAdBaseError.AD_AD_CONFIG_ERROR.getErrorCode(), EvvitraAdBaseError.AD_AD_CONFIG_ERROR.getErrorMessage()));
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        try {
            EvvitraLog.log("EvvitraManagerBase loadAdConfig  onFail");
            EvvitraLog.log("EvvitraManagerBase loadAdConfig  onFail evvitraAdError=" + evvitraAdBaseError.toString());
            callback.onAdError(new EvvitraAdError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage()));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }

    }
}
