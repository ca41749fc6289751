/*
 * Runnable that, when run, reports the SERVER_URL_IS_EMPTY error to its callback, along with an
 * AdReportRecord holding the request url, start time, elapsed time, the error code and message,
 * and a fixed config tag. The url field is set at construction but is never fetched.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * description ：本地配置获取
 */
public final class ConfigFetchTask implements Runnable {
    /**
     * 配置接口监听
     */
    public final ConfigCallback callback;
    /**
     * 配置接口地址
     */
    public final String url;
    /**
     * 请求开始时间
     */
    public final long startTime;

    public ConfigFetchTask(long startTime, ConfigResponseHandler likeListener) {
        this.callback = likeListener;
        this.url = "https://api-sg.example/api/v1/config?";
        this.startTime = startTime;
    }

    /**
     * 回调配置地址为空的错误
     */
    @Override
    public void run() {
        // With a null callback, run does nothing and produces no report.
        if (callback != null) {
            EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.SERVER_URL_IS_EMPTY;
            callback.onError(evvitraAdBaseError, new AdReportRecord(url,
                    startTime,
                    0,
                    evvitraAdBaseError.getErrorCode(),
                    System.currentTimeMillis() - startTime,
                    "menta_config",
                    false,
                    evvitraAdBaseError.getErrorMessage()
            ));
        }
    }
}
