/*
 * Receives the result of parsing a bid response for the interstitial manager reached through
 * owner.task, and starts the next step. Failures go to the task's listener as a code and a
 * message. HTML and video results store the response and start an AdRequestLoader on it. A native
 * result is rejected as a type mismatch.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class ResponseParseListener implements EvvitraResponseLocalBean.ParseBidListener {
    public final ParseCallback owner;
    public final EvvitraResponseLocalBean response;

    public ResponseParseListener(ParseCallback owner, EvvitraResponseLocalBean response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onResultFail(EvvitraAdBaseError error) {
        EvvitraLog.log("EvvitraCustomInterstitialAdManager onResultFail");
        // With no listener set, the failure produces only the log line.
        if (owner.task.listener != null) {
            owner.task.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    @Override
    public void onResultHtmlSuccess(String html) {
        EvvitraLog.log("EvvitraCustomInterstitialAdManager onResultHtmlSuccess");
        InterstitialAdManager2 manager = owner.task;
        try {
            // The loader is stored in manager.adLoader before load() runs, so the manager holds it
            // throughout loading. BidAdViewCallback is given the same response.
            manager.responseBean = response;
            (manager.adLoader = new AdRequestLoader(manager.context, new BidAdViewCallback(manager, response))).load(manager.adConfig, response);
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    @Override
    public void onResultVideoSuccess(VideoModel model) {
        EvvitraLog.log("EvvitraCustomInterstitialAdManager onResultVideoSuccess");
        InterstitialAdManager2 manager = owner.task;
        try {
            // The parsed VideoModel is not passed on. The loader works from the whole response and
            // the manager's adConfig, exactly as in the HTML case.
            manager.responseBean = response;
            (manager.adLoader = new AdRequestLoader(manager.context, new BidAdViewCallback(manager, response))).load(manager.adConfig, response);
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    @Override
    public void onResultNativeSuccess(EvvitraNativeBean bean) {
        EvvitraLog.log("EvvitraCustomInterstitialAdManager onResultNativeSuccess");
        if (owner.task.listener != null) {
            // Native creatives are not handled on this path, so they are reported through
            // onAdError as AD_TYPE_JSON_UNMATCHED.
            owner.task.listener.onAdError(EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorCode(),
                    EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorMessage());
        }
    }
}
