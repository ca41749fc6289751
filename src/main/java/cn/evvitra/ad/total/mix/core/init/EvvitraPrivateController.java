/*
 * The host subclasses this to answer isCanUseGaid; init passes the instance onward.
 */
package cn.evvitra.ad.total.mix.core.init;

public abstract class EvvitraPrivateController {

    /**
     * 是否使用可重置id
     */
    public abstract boolean isCanUseGaid();
}
