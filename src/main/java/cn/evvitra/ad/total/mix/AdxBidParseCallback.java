package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 信息流解析结果: 图片(native)和视频渲染成信息流布局, 网页不匹配
 */
public final class AdxBidParseCallback implements EvvitraResponseLocalBean.ParseBidListener {
    public final AdxResponseListener response;
    public final EvvitraResponseLocalBean bean;

    public AdxBidParseCallback(AdxResponseListener response, EvvitraResponseLocalBean bean) {
        this.response = response;
        this.bean = bean;
    }

    @Override
    public final void onResultHtmlSuccess(String content) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultHtmlSuccess=");
        AdSession session = response.adxBid;
        if (session.listener != null) {
            EvvitraAdBaseError error = EvvitraAdBaseError.AD_TYPE_HTML_UNMATCHED;
            session.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public final void onResultNativeSuccess(EvvitraNativeBean nativeBean) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultNativeSuccess=");
        render();
    }

    @Override
    public final void onResultVideoSuccess(VideoModel videoModel) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultVideoSuccess=");
        render();
    }

    @Override
    public final void onResultFail(EvvitraAdBaseError error) {
        AdSession session = response.adxBid;
        if (session.listener != null && error != null) {
            session.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    private void render() {
        AdSession session = response.adxBid;
        try {
            session.localBean = bean;
            (session.viewManager = new AdRequestLoader(session.context, new CustomFeedAdListener(session, bean))).load(session.adConfig, bean);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
