/*
 * Handles the render result of a custom splash ad. On success it builds a new CustomSplashView in
 * the SplashAdManager's splashContainer, fills it with the rendered view, shows it, and reports
 * render and show to the holder's adListener. On error it reports both a load error and a render
 * error to that listener. All shared state lives in the SplashAdManager.
 */
package cn.evvitra.ad.total.mix;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

public final class SplashLoadListener implements AdRenderCallback {
    public final EvvitraResponseLocalBean responseBean;
    public final SplashAdManager splashHolder;

    public SplashLoadListener(SplashAdManager splashAdManager, EvvitraResponseLocalBean responseLocal) {
        splashHolder = splashAdManager;
        responseBean = responseLocal;
    }

    @Override
    public final void onAdLoaded(View view) {
        EvvitraLog.log("EvvitraCustomSplashManager onAdLoaded=");
        //创建自定义开屏布局view
        splashHolder.splashContainer = new CustomSplashView(splashHolder.context, responseBean, new SplashVideoListener(this));
        //展示自定义开屏布局
        CustomSplashView splashView = splashHolder.splashContainer;
        EvvitraAdapterADConfig adConfig = splashHolder.adConfig;
        // Without a view or config the splash is still shown below, just without ad content.
        if (view != null && adConfig != null) {
            try {
                splashView.adConfig = adConfig;
                // inflate with attachToRoot true adds the layout to splashView and returns
                // splashView, so the container is looked up inside the splash view.
                splashView.container = (FrameLayout) LayoutInflater.from(splashView.context)
                        .inflate(R.layout.evvitra_cn_ad_splash_view, splashView, true)
                        .findViewById(R.id.evvitra_splash_fl_container);
                splashView.addAdView(view, adConfig);
            } catch (Throwable e) {
                CrashReporter.crashReporter.report(e);
            }
        }
        splashHolder.splashContainer.show();
        splashHolder.splashContainer.setAdExposureListener(new WebViewLoadListener(this));
        if (null != splashHolder.adListener && null != responseBean) {
            // No view is passed, only the bid price; onAdShown follows right away because the
            // splash is already showing.
            splashHolder.adListener.onAdRendered(null, responseBean.getBidPrice());
            splashHolder.adListener.onAdShown();
        }
    }

    @Override
    public final void onError(EvvitraAdBaseError evvitraAdBaseError) {
        // The same code and message go to both onAdError and onAdRenderError.
        if (null != splashHolder.adListener && null != evvitraAdBaseError) {
            splashHolder.adListener.onAdError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
            splashHolder.adListener.onAdRenderError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
        }
    }
}
