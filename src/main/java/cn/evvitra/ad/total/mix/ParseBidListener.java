/*
 * Handles the outcome of parsing a bid response for the request held by BidResponseCallback. HTML
 * and video results store the response on task.request and start an AdRequestLoader whose results
 * go to a SplashLoadListener. A native result is turned away as AD_TYPE_JSON_UNMATCHED, and a
 * failure passes its code and message on. Calls to the ad listener are skipped when it is null.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 解析监听器
 */
public final class ParseBidListener implements EvvitraResponseLocalBean.ParseBidListener {

    public final BidResponseCallback task;
    public final EvvitraResponseLocalBean bean;

    public ParseBidListener(BidResponseCallback task, EvvitraResponseLocalBean bean) {
        this.task = task;
        this.bean = bean;
    }

    /**
     * HTML and video results take the same path. The loader is stored in task.request.exposureTracker
     * before load(), so it can be reached for release while loading is still running.
     */
    @Override
    public final void onResultHtmlSuccess(String imp) {
        //网页返回
        //1、素材组装
        //2、渲染
        try {
            // The response is stored even when it is null; videoModel then keeps its earlier
            // value, and load() reports the null response to SplashLoadListener with code 20005.
            task.request.responseBean = bean;
            if (bean != null) {
                task.request.videoModel = bean.getVideoModel();
            }
            (task.request.exposureTracker = new AdRequestLoader(task.request.context, new SplashLoadListener(task.request, bean)))
                    .load(task.request.adConfig, bean);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onResultNativeSuccess(EvvitraNativeBean evvitraNativeBean) {
        // The native payload is not rendered; it is only reported as a type mismatch.
        if (task.request.adListener != null)
            task.request.adListener.onAdError(EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorCode(), EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorMessage());
    }

    @Override
    public final void onResultVideoSuccess(VideoModel videoModel) {
        //1、下载素材（图片，视频，在线host）
        //2、渲染
        try {
            // The model that is stored is the bean's own getVideoModel(), not the method argument.
            task.request.responseBean = bean;
            if (bean != null) {
                task.request.videoModel = bean.getVideoModel();
            }
            (task.request.exposureTracker = new AdRequestLoader(task.request.context, new SplashLoadListener(task.request, bean)))
                    .load(task.request.adConfig, bean);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onResultFail(EvvitraAdBaseError error) {
        if (task.request.adListener != null)
            task.request.adListener.onAdError(error.getErrorCode(), error.getErrorMessage());
    }
}
