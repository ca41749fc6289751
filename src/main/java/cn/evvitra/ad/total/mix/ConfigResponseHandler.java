/*
 * Turns config server replies into callback results. onSuccess parses the JSON body into
 * EvvitraServiceConfig with Gson, calls the callback's onSuccess only for code 200 and onFail
 * otherwise, then stamps the record with the outcome code and reports it through AdTrackUtil.
 * onFailure passes the error on and reports the record unchanged. Throwables are sent to
 * ErrorReporter instead of reaching the caller.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 解析配置服务器的响应，将结果回调给 callback 并上报记录
 */
public final class ConfigResponseHandler implements ConfigCallback {

    /**
     * May be null; each notification checks it, so reporting still happens without a listener.
     */
    public final AdResultCallback callback;

    public ConfigResponseHandler(ServiceConfigListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(EvvitraAdBaseError error, AdReportRecord record) {
        // Catching Throwable stops an exception from the callback or from reporting from reaching
        // the network caller.
        try {
            EvvitraLog.log("EvvitraCoreNetWorkProxy onFailure: " + error.getErrorMessage());
            if (this.callback != null) {
                this.callback.onFail(error);
            }
            AdTrackUtil.report(record);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onSuccess(String format, AdReportRecord record) {
        EvvitraLog.log("EvvitraCoreNetWorkProxy onSuccess: " + format);
        try {
            EvvitraServiceConfig config = new Gson().fromJson(format, EvvitraServiceConfig.class);
            EvvitraLog.log("EvvitraCoreNetWorkProxy (null == evvitraServiceConfig)=" + (config == null));
            int code;
            // Gson returns null for an empty body, so this path reports SERVER_DATA_JSON_IS_NULL's
            // code instead of a server code.
            if (null == config) {
                if (this.callback != null) {
                    this.callback.onFail(EvvitraAdBaseError.SERVER_DATA_JSON_IS_NULL);
                }
                code = EvvitraAdBaseError.SERVER_DATA_JSON_IS_NULL.getErrorCode();
                record.code = code;
                AdTrackUtil.report(record);
                return;
            }
             // The parsed code decides the outcome: 200 is success, and anything else becomes
             // error 10000. For example, code 500 gives the message "code =500message=" followed
             // by the server message.
             code = config.getCode();
            if (code != 200) {
                EvvitraLog.log("EvvitraCoreNetWorkProxy default: " + config.getCode());
                if (this.callback != null) {
                    this.callback.onFail(new EvvitraAdBaseError(10000, "code =" + config.getCode() + "message=" + config.getMessage()));
                }
            } else {
                if (this.callback != null) {
                    this.callback.onSuccess(config);
                }

            }
            // The record carries the server's own code on both branches, so reports show 200 or
            // the failing code.
            record.code = code;
            AdTrackUtil.report(record);
            return;
        } catch (JsonSyntaxException e) {
            ErrorReporter.instance.report(e);
            EvvitraLog.log("EvvitraCoreNetWorkProxy JsonSyntaxException: " + e.getMessage());
            if (this.callback != null) {
                this.callback.onFail(new EvvitraAdBaseError(10002, e.getMessage()));
            }
            int code = 10002;
            record.code = code;
            AdTrackUtil.report(record);
            return;
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
