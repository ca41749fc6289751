package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 网络请求结果 (config and ad requests) with the report record of the request. onError and onFail
 * are other names of onFailure.
 */
public interface ConfigCallback {
    void onFailure(EvvitraAdBaseError error, AdReportRecord record);

    void onSuccess(String body, AdReportRecord record);

    default void onError(EvvitraAdBaseError error, AdReportRecord record) {
        onFailure(error, record);
    }

    default void onFail(EvvitraAdBaseError error, AdReportRecord record) {
        onFailure(error, record);
    }
}
