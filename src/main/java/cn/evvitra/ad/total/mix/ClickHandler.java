package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;

/**
 * Action button of the interstitial: reports the click and opens the ad's deep link or landing
 * page.
 */
public final class ClickHandler implements View.OnClickListener {

    public final VerticalVideoDownloadView view;
    public final ClickTracker clickTracker;

    public ClickHandler(VerticalVideoDownloadView view, ClickTracker clickTracker) {
        this.view = view;
        this.clickTracker = clickTracker;
    }

    @Override
    public void onClick(View v) {
        try {
            EvvitraLog.log("EvvitraCustomInterstitialActivity onAdButtonClick ");
            EvvitraResponseLocalBean response = EvvitraCustomInterstitialActivity.localAdResponse;
            if (view.listener != null && response != null) {
                ClickType clickType = new ClickType("click", clickTracker.getClickInfo(), "main", "button");
                AdClickReporter.report(response);
                EvvitraCustomInterstitialActivity.handleAdClick(view.listener.activity, clickType, response.getDeeplink(), response.getLdp());
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
