/*
 * Handles the outcome of parsing a banner bid response: it either starts rendering through the
 * banner view or reports an error to the view's banner listener. HTML results and non-null native
 * results take the same path. The response bean is stored on the view, a new AdRequestLoader
 * wrapping a BannerAdListener replaces the view's renderer, and that loader runs with the view's
 * config. Video results and failures go to onAdError instead, and are dropped when no banner
 * listener is set.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class BannerBidListener implements EvvitraResponseLocalBean.ParseBidListener {
    public final BannerLoadListener loadListener;
    public final EvvitraResponseLocalBean bean;

    public BannerBidListener(BannerLoadListener loadListener, EvvitraResponseLocalBean bean) {
        this.loadListener = loadListener;
        this.bean = bean;
    }

    @Override
    public void onResultHtmlSuccess(String htmlData) {
        EvvitraLog.log("EvvitraCustomBannerAdManager onResultHtmlSuccess");
        EvvitraBannerAdView manager = loadListener.manager;
        try {
            manager.localBean = bean;
            // The renderer is replaced on each successful parse, so the view keeps only the loader
            // for the latest response.
            manager.renderer = new AdRequestLoader(manager.context, new BannerAdListener(manager, bean));
            // If storing or loading throws, the throwable is reported here and the banner listener
            // is not told.
            manager.renderer.load(manager.config, bean);
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public void onResultVideoSuccess(VideoModel videoModel) {
        EvvitraLog.log("EvvitraCustomBannerAdManager onResultVideoSuccess");
        if (loadListener.manager.bannerAdListener != null) {
            // A video result is not rendered on this path; it is reported as
            // AD_TYPE_VIDEO_UNMATCHED.
            loadListener.manager.bannerAdListener.onAdError(EvvitraAdBaseError.AD_TYPE_VIDEO_UNMATCHED.getErrorCode(), EvvitraAdBaseError.AD_TYPE_VIDEO_UNMATCHED.getErrorMessage());
        }
    }

    @Override
    public void onResultNativeSuccess(EvvitraNativeBean nativeBean) {
        EvvitraLog.log("EvvitraCustomBannerAdManager onResultNativeSuccess");
        // A null native bean counts as a mismatch and is reported as AD_TYPE_JSON_UNMATCHED.
        if (nativeBean != null) {
            EvvitraBannerAdView manager = loadListener.manager;
            try {
                manager.localBean = bean;
                manager.renderer = new AdRequestLoader(manager.context, new BannerAdListener(manager, bean));
                manager.renderer.load(manager.config, bean);
            } catch (Throwable throwable) {
                ErrorReporter.CrashReporter.report(throwable);
            }
        } else {
            if (loadListener.manager.bannerAdListener != null) {
                loadListener.manager.bannerAdListener.onAdError(EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorCode(), EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorMessage());
            }
        }
    }

    @Override
    public void onResultFail(EvvitraAdBaseError error) {
        EvvitraLog.log("EvvitraCustomBannerAdManager onResultFail");
        if (loadListener.manager.bannerAdListener != null) {
            // The error code and message are passed on unchanged.
            loadListener.manager.bannerAdListener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
