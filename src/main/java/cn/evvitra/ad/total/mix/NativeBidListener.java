package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 竞价原生加载监听: a waterfall source priced above the bid still loads; otherwise the best source
 * is picked and the listener told.
 */
public final class NativeBidListener implements AdLoadCallback {
    public final AdSourceManager bidLoader;
    public final NativeLoadCallback source;

    public NativeBidListener(AdSourceManager bidLoader, NativeLoadCallback source) {
        this.bidLoader = bidLoader;
        this.source = source;
    }

    @Override
    public void onAdLoaded(double bidPrice) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadNative onAdLoadSuccess bidPrice=" + bidPrice);
            if (bidLoader.isWaterfallLoad(bidPrice)) {
                bidLoader.loadNativeWaterfall(source);
            } else {
                bidLoader.checkLoadResult(source, null);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadNative onAdLoadFailure");
            if (bidLoader.isWaterfallLoad(0.0)) {
                bidLoader.loadNativeWaterfall(source);
            } else {
                bidLoader.checkLoadResult(source, evvitraAdError);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
