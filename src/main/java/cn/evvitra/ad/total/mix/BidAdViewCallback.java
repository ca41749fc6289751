/*
 * Receives the render result of an interstitial bid ad and reports it to the manager's listener.
 * An error goes out twice, as a general ad error and as a render error with the same code and
 * message. A rendered view is stored on the manager and marked loaded before the listener hears of
 * it.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class BidAdViewCallback implements AdRenderCallback {
    public final InterstitialAdManager2 manager;
    public final EvvitraResponseLocalBean responseBean;

    public BidAdViewCallback(InterstitialAdManager2 interstitialAdManager2, EvvitraResponseLocalBean evvitraResponseLocalBean) {
        this.manager = interstitialAdManager2;
        this.responseBean = evvitraResponseLocalBean;
    }

    @Override
    public final void onError(EvvitraAdBaseError error) {
        try {
            if (manager.listener != null) {
                manager.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
            }
            if (manager.listener != null) {
                manager.listener.onAdRenderError(error.getErrorCode(), error.getErrorMessage());
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onLoaded(View view) {
        try {
            // A null view changes nothing and produces no callback at all, neither success nor
            // error.
            if (view != null) {
                manager.adView = view;
                manager.adLoaded = true;

                if (manager.listener != null) {
                    // No view is passed; the price comes from the bid response held since
                    // construction.
                    manager.listener.onAdRendered(null, responseBean.getBidPrice());
                }
                if (manager.listener != null) {
                    manager.listener.onAdShown();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
