package cn.evvitra.ad.total.mix;

import android.app.Activity;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 自定义信息流(模板)广告: 请求广告, 结果经 AdxResponseListener 解析后渲染
 */
public final class FeedAdapter {
    public final Activity activity;
    public final EvvitraAdapterADConfig adConfig;
    public FeedAdListener listener;
    public AdSession session;

    public FeedAdapter(Activity activity, EvvitraAdapterADConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    public final void loadAd() {
        try {
            EvvitraLog.log("EvvitraCustomFeedAd loadAd");
            if (adConfig == null) {
                if (listener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_CONFIG_IS_NULL;
                    listener.onAdError(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }
            EvvitraAdBaseError validateError = AdConfigValidator.validate(adConfig);
            if (validateError != null) {
                if (listener != null) {
                    listener.onAdError(validateError.getErrorCode(), validateError.getErrorMessage());
                }
                return;
            }
            session = new AdSession(activity, adConfig);
            session.listener = listener;
            AdDataProxy.requestAdData(adConfig, new AdxResponseListener(session));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
