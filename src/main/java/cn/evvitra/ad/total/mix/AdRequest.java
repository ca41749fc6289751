package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import com.google.gson.Gson;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import okhttp3.ResponseBody;

/**
 * 广告请求结果: parses the ad answer into an EvvitraResponseLocalBean for the callback, and reports
 * the request record.
 */
public final class AdRequest implements AdDataCallback, ConfigCallback {
    public final AdResultCallback callback;

    public AdRequest(AdResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String body, AdReportRecord record) {
        try {
            EvvitraLog.log("getAdData onSuccess: " + body);
            EvvitraResponseLocalBean bean = TextUtils.isEmpty(body) ? null : new Gson().fromJson(body, EvvitraResponseLocalBean.class);
            if (bean == null) {
                if (record != null) {
                    record.code = EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorCode();
                }
                AdTrackUtil.report(record);
                if (callback != null) {
                    callback.onFail(EvvitraAdBaseError.AD_RESPONSE_IS_NULL);
                }
                return;
            }
            AdTrackUtil.report(record);
            if (callback != null) {
                callback.onSuccess(bean);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            if (callback != null) {
                callback.onFail(new EvvitraAdBaseError(10005, e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(EvvitraAdBaseError error, AdReportRecord record) {
        try {
            EvvitraLog.log("getAdData onFailure: " + error);
            AdTrackUtil.report(record);
            if (callback != null) {
                callback.onFail(error);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onSuccess(ResponseBody responseData) {
        try {
            onSuccess(responseData == null ? null : responseData.string(), null);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            onFail(new EvvitraAdBaseError(10005, e.getMessage()));
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        onFailure(evvitraAdBaseError, null);
    }
}
