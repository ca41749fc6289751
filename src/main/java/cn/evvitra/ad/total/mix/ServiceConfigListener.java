package cn.evvitra.ad.total.mix;

import java.io.Serializable;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;

/**
 * 配置结果: a parsed config goes to AdConfigManager.parseConfig, then the init callback hears of it.
 */
public final class ServiceConfigListener implements AdResultCallback {
    public final EvvitraInitCallback callback;

    public ServiceConfigListener(EvvitraInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        try {
            EvvitraLog.log("EvvitraSDk init config onFail " + evvitraAdBaseError);
            if (callback != null) {
                callback.onInitFailure(evvitraAdBaseError);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onSuccess(Serializable cacheConfig) {
        try {
            AdConfigManager.getInstance().parseConfig((EvvitraServiceConfig) cacheConfig);
            EvvitraLog.log("EvvitraSDk init config onSuccess");
            if (callback != null) {
                callback.onInitSuccess();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
