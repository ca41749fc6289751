/*
 * Routes the parsed bid response of a custom native ad request. Failed parses and HTML creatives
 * reach the request's nativeLoader as load failures. Native and video results both start an
 * AdRequestLoader with the stored localBean and a FeedAdLoadListener.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class BidResultListener implements EvvitraResponseLocalBean.ParseBidListener {
    public final LocalBeanLoadCallback manager;
    public final EvvitraResponseLocalBean localBean;

    public BidResultListener(LocalBeanLoadCallback manager, EvvitraResponseLocalBean localBean) {
        this.manager = manager;
        this.localBean = localBean;
    }

    @Override
    public final void onResultFail(EvvitraAdBaseError error) {
        // When the request has no nativeLoader, the failure is dropped.
        if (manager.request.nativeLoader != null) {
            manager.request.nativeLoader.onAdFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public final void onResultHtmlSuccess(String content) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultHtmlSuccess=");
        if (manager.request.nativeLoader != null) {
            // An HTML creative is not accepted here; its content is ignored and a fixed mismatch
            // error is reported.
            EvvitraAdBaseError error = EvvitraAdBaseError.AD_TYPE_HTML_UNMATCHED;
            manager.request.nativeLoader.onAdFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public final void onResultNativeSuccess(EvvitraNativeBean nativeBean) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultNativeSuccess=");
        // The new loader is assigned to exposureTracker before load runs, so the manager keeps it
        // even if load throws. The parsed native bean is not passed on; the loader works from
        // localBean.
        CustomNativeAdManager feedAdManager = manager.request;
        try {
            EvvitraLog.log("EvvitraCustomFeedAdManager initView");
            (feedAdManager.exposureTracker = new AdRequestLoader(feedAdManager.context, new FeedAdLoadListener(feedAdManager))).load(feedAdManager.adConfig, localBean);
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onResultVideoSuccess(VideoModel vastModel) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onResultVideoSuccess=");
        // Same path as the native case; the VideoModel is not passed on, and the loader reads
        // localBean.
        CustomNativeAdManager feedAdManager = manager.request;
        try {
            EvvitraLog.log("EvvitraCustomFeedAdManager initView");
            (feedAdManager.exposureTracker = new AdRequestLoader(feedAdManager.context, new FeedAdLoadListener(feedAdManager))).load(feedAdManager.adConfig, localBean);
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }
}
