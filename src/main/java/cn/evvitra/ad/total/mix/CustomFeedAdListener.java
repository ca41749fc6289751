/*
 * Render callback for a custom feed ad that works on a shared AdSession. On a successful render
 * with a non-null view, it builds a fresh FeedAdLayout2, renders the view into it with the
 * response and its video model, and registers exposure tracking and the host Activity. It then
 * tells the session listener that the ad was rendered, with the bid price, and then that it was
 * shown. On failure it forwards the error code and message to both onAdError and onAdRenderError.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * description ：定制信息流 渲染回调
 */
public final class CustomFeedAdListener implements AdRenderCallback {


    public final AdSession manager;
    public final EvvitraResponseLocalBean responseBean;

    public CustomFeedAdListener(AdSession manager, EvvitraResponseLocalBean responseBean) {
        this.manager = manager;
        this.responseBean = responseBean;
    }

    @Override
    public void onLoaded(View view) {
        try {
            AdLog.log("EvvitraCustomFeedAdManager onAdLoaded (null!=view)=" + (null != view));
            if (null != view) {
                // Each successful load replaces the session's playerController with a new layout,
                // so later session calls act on this one.
                manager.playerController = new FeedAdLayout2(manager.context, manager.adConfig);
                // Logs both the stored width and height fields and the measured size; the measured
                // values are 0 before the view has been laid out.
                if (view instanceof ImageAdView) {
                    ImageAdView imageAdView = (ImageAdView) view;
                    AdLog.log("EvvitraCustomFeedAdManager getHeight ==" + imageAdView.height
                            +
                            "-----getWidth-" + imageAdView.width);
                    AdLog.log("EvvitraCustomFeedAdManager getHeight ==" + imageAdView.getHeight()
                            +
                            "-----getWidth-" + imageAdView.getWidth());
                }
                //创建广告
                VideoModel videoModel = responseBean.getVideoModel();
                manager.playerController.renderFeedAd(view, manager.adConfig, responseBean, new AdEventCallback(this, videoModel));
                //曝光
                Context context = manager.context;
                // Stays null when the context is not an Activity, such as an application context,
                // and attachActivity then receives null.
                Activity lifecycleOwner = null;
                if (context instanceof Activity) {
                    lifecycleOwner = (Activity) context;
                }
                manager.playerController.setAdExposureListener(new FeedAdExposureListener(this));
                manager.playerController.attachActivity(lifecycleOwner);

                AdLog.log("EvvitraCustomFeedAdManager onAdRenderSuccess  callback");
                // The render notice with the bid price always comes before the shown notice; each
                // checks the listener for null on its own.
                if (null != manager.listener) {
                    //渲染成功后回调
                    manager.listener.onAdRendered(manager.playerController, responseBean.getBidPrice());
                }
                if (null != manager.listener) {
                    manager.listener.onAdShown();
                }
            }
            // The session is marked closed even when the view is null and no listener was told
            // anything.
            manager.closed = true;
        } catch (Throwable e) {
            // Any throwable is reported rather than rethrown, so a failure part way through skips
            // the remaining steps, including setting closed.
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onRenderFailure(EvvitraAdBaseError error) {
        AdLog.log("EvvitraCustomFeedAdManager onAdRenderFailure");
        //渲染失败后回调
        if (null != manager.listener && error != null) {
            manager.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }

        if (null != manager.listener && error != null) {
            manager.listener.onAdRenderError(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
