package cn.evvitra.ad.total.mix.core.init;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 初始化回调接口
 */

public interface EvvitraInitCallback {
    /**
     * 失败
     */
    void onInitFailure(EvvitraAdBaseError error);

    /**
     * 成功
     */
    void onInitSuccess();
}
