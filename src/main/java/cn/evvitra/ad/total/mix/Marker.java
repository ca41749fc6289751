package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Listener of AdConfigLoader: told whether the ad config is there.
 */
public interface Marker {
    void onSuccess();

    void onFail(EvvitraAdBaseError evvitraAdBaseError);
}
