/*
 * Turns one platform's native ad callbacks into load results and event reports for an AdapterProxy
 * that owns several such adapters. adData holds this platform's result, with its load state, ad,
 * price and error. Load success and failure are accepted only while owner.isLoadNotFinished() is
 * true. Every other callback is reported only once owner.loadFinished is set, so events arriving
 * earlier are logged and dropped.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

public final class NativeAdLoadListener implements NativeAdCallback {
    public final AdapterProxy owner;
    public final AdResponseData adData;
    public final EvvitraAdapterADConfig config;

    public NativeAdLoadListener(AdapterProxy owner, AdResponseData adData, EvvitraAdapterADConfig config) {
        this.owner = owner;
        this.adData = adData;
        this.config = config;
    }

    @Override
    public final void onPriceWin(double winPrice) {
        try {
            // Reports a win-price failure with the raw winPrice; only the log line shows the price
            // scaled by priceRatio.
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  notifyWinPriceFailure isNotFinished=" + this.owner.isLoadNotFinished() + " price=" + (winPrice * this.adData.priceRatio));
            if (this.owner.loadFinished) {
                AdEventReporter.reportWinPriceFailure(this.config, winPrice, this.adData.bidMode);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onAdClosed() {
        try {
            // This callback reports render success, not a close.
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  onAdRenderSuccess  isFinished()" + this.owner.loadFinished);
            if (this.owner.loadFinished) {
                AdEventReporter.reportRenderSuccess(this.config);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onAdExposed() {
        try {
            // Reports a price win using the stored bidPrice and bidMode, not a value from the
            // platform.
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  notifyWinPrice isNotFinished=" + this.owner.isLoadNotFinished());
            if (this.owner.loadFinished) {
                AdEventReporter.reportWinPrice(this.config, this.adData.bidPrice, this.adData.bidMode);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onAdLoadSuccess(final EvvitraNativeAdvert ad) {
        try {
            // Without ad data the price stays -1, and -1 is what updatePrice receives. With a
            // platform price of 10 and a priceRatio of 0.8, the ad shows 8.0, but updatePrice
            // still receives 10.
            double price = -1;
            if (ad.getEvvitraNativeAdData() != null) {
                price = ad.getEvvitraNativeAdData().getPrice();
                double showPrice = price * this.adData.priceRatio;
                ad.getEvvitraNativeAdData().setPrice(showPrice);
            }
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  onAdLoaded isNotFinished=" + this.owner.isLoadNotFinished() + " price=" + (price * this.adData.priceRatio));
            // A late success after the owner finished loading is logged and ignored, so the ad
            // never becomes a candidate.
            if (this.owner.isLoadNotFinished()) {
                // loadState 1 marks success, and the owner is then offered this adapter as a price
                // candidate.
                this.adData.loadState = 1;
                this.adData.nativeAdvert = ad;
                this.adData.updatePrice(price);
                AdEventReporter.reportLoadSuccess(this.config, this.adData.bidMode);
                this.owner.setMaxPriceAdAdapter(this.adData);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onClick() {
        try {
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  onClick  isLoadAdCallback=" + this.owner.loadFinished);
            if (this.owner.loadFinished) {
                // The click type reported comes from the config, not from the platform callback.
                AdEventReporter.reportClick(this.config, this.config.getEvvitraADClickType());
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onExposure() {
        try {
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  onExposure  isLoadAdCallback=" + this.owner.loadFinished);
            if (this.owner.loadFinished) {
                // One exposure callback sends two reports: the exposure, and an impression
                // carrying the stored bid price and mode.
                AdEventReporter.reportExposure(this.config);
                AdEventReporter.reportImpression(this.config, this.adData.bidPrice, this.adData.bidMode);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onAdFailed(int errorCode, String errorMessage) {
        try {
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + " code=" + errorCode + " desc=" + errorMessage + "  onAdLoadFailure  isNotFinished=" + this.owner.isLoadNotFinished());
            // The error code is reported as a string; loadState 2 marks failure, and the owner is
            // then told this adapter is done.
            if (this.owner.isLoadNotFinished()) {
                String code = String.valueOf(errorCode);
                AdEventReporter.reportLoadFailure(this.config, code);
                this.adData.loadState = 2;
                this.adData.errorCode = errorCode;
                this.adData.errorMessage = errorMessage;
                this.owner.checkAdapterFinished(adData);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }

    @Override
    public final void onAdClicked() {
        try {
            // This callback reports render failure, not a click.
            EvvitraLog.log(this.owner.tag + " loadNative plat=" + this.adData.getPlatformName() + "  onAdRenderFailure  isFinished()" + this.owner.loadFinished);
            if (this.owner.loadFinished) {
                AdEventReporter.reportRenderFailure(this.config);
            }
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }
}
