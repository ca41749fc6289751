/*
 * Drives ad loading, showing and readiness checks for one placement, using the bid, waterfall and
 * final sources inherited from the base class and shared by all these methods. Each format's load
 * method uses the bid source when one exists and otherwise starts that format's waterfall. A
 * waterfall start sets a new format-specific listener built with this manager, resets the source
 * index to zero and then loads the current source. Show and readiness checks read the chosen final
 * source. The load, show, readiness and release methods catch any Throwable and report it instead
 * of letting it reach the caller.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class AdSourceManager extends BaseLoadAdSource {

    @Override
    public void release() {
        // A failure inside the base release is reported rather than thrown, so callers can release
        // without their own guard.
        try {
            super.release();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public AdSourceManager(Context context, AdLayoutParams param,
                           EvvitraServiceConfig.DataBean.AdBean.PlacementBean placementData) {
        super(context, param, placementData);
    }

    /**
     * 加载开屏广告瀑布流
     *
     * @param adEventListener 事件监听器
     */
    public void loadSplashWaterfall(AdEventListener adEventListener) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadSplashWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            // With no waterfall source configured nothing loads, and the listener is never called
            // from this method.
            if (waterfallAdSource == null) return;
            // The waterfall's listener is replaced on every start, so only the most recent caller
            // receives its callbacks.
            SplashWaterfallListener waterfallLoadAdListener = new SplashWaterfallListener(this, adEventListener);
            waterfallAdSource.listener = waterfallLoadAdListener;
            // The index goes back to 0 before the current source is read, so a waterfall advanced
            // by an earlier run starts over.
            waterfallAdSource.sdkCurrent = 0;
            AdResponseData currentSource = waterfallAdSource.getCurrentSource();
            // A null current source means nothing is loaded and no callback fires from here.
            if (currentSource != null) waterfallAdSource.loadSplashAd(currentSource, adEventListener);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载激励视频瀑布流
     *
     * @param videoLoadCallback 事件监听器
     */
    public void loadRewardVideoWaterfall(VideoLoadCallback videoLoadCallback) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadRewardVideoWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            if (waterfallAdSource == null) return;
            RewardVideoWaterfallListener waterfallLoadAdListener = new RewardVideoWaterfallListener(this, videoLoadCallback);
            waterfallAdSource.listener = waterfallLoadAdListener;
            // Same order as the splash start: set the listener first, then reset the index, then
            // load, so the first load already reports to the new listener.
            waterfallAdSource.sdkCurrent = 0;
            AdResponseData currentSource = waterfallAdSource.getCurrentSource();
            if (currentSource != null)
                waterfallAdSource.loadRewardVideo(currentSource, videoLoadCallback);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载插屏广告瀑布流
     *
     * @param adEventListener 事件监听器
     */
    public void loadInterstitialWaterfall(AdEventListener adEventListener) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadInterstitialWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            if (waterfallAdSource == null) return;
            InterstitialWaterfallListener waterfallLoadAdListener = new InterstitialWaterfallListener(this, adEventListener);
            waterfallAdSource.listener = waterfallLoadAdListener;
            waterfallAdSource.sdkCurrent = 0;
            AdResponseData currentSource = waterfallAdSource.getCurrentSource();
            if (currentSource != null)
                waterfallAdSource.loadInterstitialAd(currentSource, adEventListener);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载信息流广告瀑布流
     *
     * @param adEventListener 事件监听器
     */
    public void loadFeedWaterfall(AdEventListener adEventListener) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadFeedWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            if (waterfallAdSource == null) return;
            FeedWaterfallListener waterfallLoadAdListener = new FeedWaterfallListener(this, adEventListener);
            waterfallAdSource.listener = waterfallLoadAdListener;
            waterfallAdSource.sdkCurrent = 0;
            AdResponseData currentSource = waterfallAdSource.getCurrentSource();
            if (currentSource != null) waterfallAdSource.loadFeedAd(currentSource, adEventListener);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载banner广告瀑布流
     *
     * @param adEventListener 事件监听器
     */
    public void loadBannerWaterfall(AdEventListener adEventListener) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadBannerWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            if (waterfallAdSource == null) return;
            BannerWaterfallListener waterfallLoadAdListener = new BannerWaterfallListener(this, adEventListener);
            waterfallAdSource.listener = waterfallLoadAdListener;
            waterfallAdSource.sdkCurrent = 0;
            AdResponseData currentSource = waterfallAdSource.getCurrentSource();
            if (currentSource != null)
                waterfallAdSource.loadBannerAd(currentSource, adEventListener);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载原生广告瀑布流
     *
     * @param adEventListener 事件监听器
     */
    public void loadNativeWaterfall(AdEventListener adEventListener) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager isLoadNativeWaterfall  evvitraWaterfallAdSource=" + waterfallAdSource);
            if (waterfallAdSource == null) return;
            NativeWaterfallListener waterfallLoadAdListener = new NativeWaterfallListener(this, adEventListener);
            waterfallAdSource.listener = waterfallLoadAdListener;
            waterfallAdSource.sdkCurrent = 0;
            // Unlike the other formats, native loading takes no source argument, so no null check
            // on the current source happens here.
            waterfallAdSource.loadNativeAd();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public boolean isReady() {
        // The result is true only when the final source, its endAdData and that data's manager all
        // exist and the manager reports loaded. For example, a final source whose endAdData is
        // still null gives false, and any exception also leaves false.
        boolean isReady = false;
        try {
            if (null != finalAdSource) {
                try {
                    AdResponseData adData = finalAdSource.endAdData;
                    if (adData != null && adData.manager != null) isReady = adData.manager.isLoaded();
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        return isReady;
    }

    public void loadSplash(SplashAdCallback splashAdCallback) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadSplash  evvitraBidAdSource=" + bidAdSource);
            // A bid source takes priority. Without one, the caller's callback goes straight to the
            // waterfall as its event listener.
            if (bidAdSource != null) {
                bidAdSource.loadSplashAd(splashAdCallback, new BidSplashLoadListener(this, splashAdCallback));
            } else {
                loadSplashWaterfall(splashAdCallback);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void showSplash(Activity activity, ViewGroup viewGroup) {
        try {
            EvvitraLog.log("showSplash (null != evvitraFinalAdSource)=" + (null != finalAdSource) + " (null != viewGroup)=" + (null != viewGroup));
            if (null != finalAdSource) {
                // A null container is skipped silently, with no log line.
                if (null != viewGroup) {
                    // Existing children are cleared only when the final source holds ad data, so
                    // showing with no data leaves the container as it was.
                    if (finalAdSource.endAdData != null) viewGroup.removeAllViews();
                    finalAdSource.showAdInContainer(activity, viewGroup);
                }
            } else {
                EvvitraLog.log("showSplash ad is not ready");
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void loadRewardVideo(RewardedVideoCallback rewardVideoCallback) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadRewardVideo  evvitraBidAdSource=" + bidAdSource);
            if (bidAdSource != null) {
                // The reward callback is also the waterfall's VideoLoadCallback, so the same
                // object serves both paths.
                bidAdSource.loadRewardVideoAd(rewardVideoCallback, new BidSourceListener(this, rewardVideoCallback));
            } else {
                loadRewardVideoWaterfall(rewardVideoCallback);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void loadInterstitial(InterstitialListenerAdapter interstitialListenerAdapter) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadInterstitial  evvitraBidAdSource=" + bidAdSource);
            if (bidAdSource != null) {
                bidAdSource.loadInterstitialAd(interstitialListenerAdapter, new BidAdSourceListener(this, interstitialListenerAdapter));
            } else {
                loadInterstitialWaterfall(interstitialListenerAdapter);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void loadFeed(FeedAdCallback feedAdCallback) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadFeed  evvitraBidAdSource=" + bidAdSource);
            if (bidAdSource != null) {
                bidAdSource.loadFeedAd(feedAdCallback, new FeedBidListener(this, feedAdCallback));
            } else {
                loadFeedWaterfall(feedAdCallback);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void loadNative(NativeAdListenerProxy nativeAdListenerProxy) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadNative  evvitraBidAdSource=" + bidAdSource);
            // Native is the only format that wraps the caller's proxy first, and this one wrapper
            // is used by both the bid and the waterfall path.
            NativeLoadCallback adListener = new NativeLoadCallback(this, nativeAdListenerProxy);
            if (bidAdSource != null) {
                bidAdSource.loadNativeAd(new NativeBidListener(this, adListener));
            } else {
                loadNativeWaterfall(adListener);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void loadBanner(BannerListenerForwarder adListener) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isConfigEmpty=false");
            EvvitraLog.log("EvvitraLoadAdSourceManager loadBanner  evvitraBidAdSource=" + bidAdSource);
            if (bidAdSource != null) {
                bidAdSource.loadBannerAd(adListener, new BannerBidLoadListener(this, adListener));
            } else {
                loadBannerWaterfall(adListener);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * A bid is beaten when a waterfall source is priced above it; the splash waterfall then loads.
     */
    public boolean isBidPriceRejected(double bidPrice) {
        // The price comparison lives in the inherited isWaterfallLoad; this method only makes it
        // public.
        return isWaterfallLoad(bidPrice);
    }

    public void handleRejected(AdEventListener listener) {
        // This always restarts the splash waterfall from index 0 with the given listener,
        // replacing whatever listener the waterfall held.
        loadSplashWaterfall(listener);
    }

    public void handleLoaded(AdEventListener listener) {
        notifyCallback(listener);
    }

    public void handleFailed(AdEventListener listener, EvvitraAdError error) {
        // Both failure entry points end in the same inherited checkLoadResult, so they behave
        // identically.
        checkLoadResult(listener, error);
    }

    public void handleLoadFailure(AdEventListener listener, EvvitraAdError error) {
        checkLoadResult(listener, error);
    }
}
