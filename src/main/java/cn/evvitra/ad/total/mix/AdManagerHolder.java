/*
 * Keeps at most one manager per ad format for a caller and drives its life cycle. A load method
 * builds a new manager from a context and an EvvitraAdapterADConfig, attaches the caller's
 * listener and starts loading. isLoaded() asks whichever manager is set whether its ad is ready,
 * and release() tears every set manager down and nulls its field. The static init() creates the
 * shared SdkInitializer once and hands it the application. Every instance method catches Throwable
 * and passes it to CrashReporter, so failures are reported instead of reaching the caller.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

public final class AdManagerHolder {
    /**
     * No method here creates the splash, interstitial or feed managers. These public fields are
     * assigned from outside this class and are only read, or nulled, by release() and isLoaded().
     */
    public SplashAdManager splashManager;
    /**
     * A wrapper around an inner bannerManager. Both release() and isLoaded() work through that
     * inner object's release() and isAdLoaded flag.
     */
    public BannerAdLoader bannerManager;
    public InterstitialAdManager interstitialManager;
    public FeedAdapter feedManager;
    public RewardedVideoLoader rewardVideoManager;
    public NativeAdLoader2 nativeManager;

    /**
     * Apart from interstitialManager, each manager is torn down in its own try/catch, and its field is
     * nulled after the catch so it is dropped even when teardown throws. A throw from
     * interstitialManager.destroy() skips every manager after it. Calling release twice does nothing
     * extra because every step is null-guarded.
     */
    public final void release() {
        // The outer catch reports whatever escapes the per-manager blocks, so release() itself
        // never throws.
        try {
            if (splashManager != null) {
                try {
                    splashManager.release();
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                splashManager = null;
            }
            if (bannerManager != null) {
                try {
                    // Only the inner loader is released. If its release() throws, the inner field
                    // stays set, but the wrapper is still dropped below.
                    if (bannerManager.bannerManager != null) {
                        bannerManager.bannerManager.release();
                        bannerManager.bannerManager = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                bannerManager = null;
            }
            if (interstitialManager != null) {
                interstitialManager.destroy();
                interstitialManager = null;
            }
            if (feedManager != null) {
                try {
                    // The listener is cleared before the session is taken apart, so anything
                    // reading feedManager.listener during teardown sees null.
                    if (feedManager.listener != null) {
                        feedManager.listener = null;
                    }
                    AdSession session = feedManager.session;
                    if (session != null) {
                        try {
                            if (session.viewManager != null) {
                                session.viewManager.release();
                                session.viewManager = null;
                            }
                            // Resetting closed means this session would no longer count as loaded,
                            // since isLoaded() reads that flag for feeds.
                            session.closed = false;
                            // The player is released before its child views are removed. A throw
                            // at any step here skips the remaining session steps, but the session
                            // is still dropped below.
                            if (session.playerController != null) {
                                session.playerController.release();
                                session.playerController.removeAllViews();
                                session.playerController = null;
                            }
                            if (session.localBean != null) {
                                session.localBean = null;
                            }
                            if (session.clickTracker != null) {
                                session.clickTracker.cancelTimer();
                                session.clickTracker = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        feedManager.session = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                feedManager = null;
            }
            if (rewardVideoManager != null) {
                try {
                    if (rewardVideoManager.adConfig != null) {
                        rewardVideoManager.adConfig = null;
                    }
                    if (rewardVideoManager.listener != null) {
                        rewardVideoManager.listener = null;
                    }
                    if (rewardVideoManager.adController != null) {
                        try {
                            if (rewardVideoManager.adController.listener != null) {
                                rewardVideoManager.adController.listener = null;
                            }
                            if (rewardVideoManager.adController.executorHolder != null) {
                                try {
                                    // shutdownNow() attempts to interrupt running tasks and
                                    // discards queued ones. The field is nulled only in this
                                    // branch.
                                    if (rewardVideoManager.adController.executorHolder.executor != null && !rewardVideoManager.adController.executorHolder.executor.isShutdown()) {
                                        rewardVideoManager.adController.executorHolder.executor.shutdownNow();
                                        rewardVideoManager.adController.executorHolder.executor = null;
                                    }
                                    if (rewardVideoManager.adController.executorHolder.handler != null) {
                                        // Passing null removes every pending runnable and message
                                        // on the handler, so none of them runs after teardown.
                                        rewardVideoManager.adController.executorHolder.handler.removeCallbacksAndMessages(null);
                                        rewardVideoManager.adController.executorHolder.handler = null;
                                    }
                                } catch (Throwable throwable) {
                                    CrashReporter.instance.report(throwable);
                                }
                                // The holder is dropped even if shutting down its executor or
                                // handler threw.
                                rewardVideoManager.adController.executorHolder = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        rewardVideoManager.adController = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                rewardVideoManager = null;
            }
            if (nativeManager != null) {
                try {
                    if (nativeManager.nativeListener != null) {
                        nativeManager.nativeListener = null;
                    }
                    if (nativeManager.loader != null) {
                        try {
                            if (nativeManager.loader.exposureTracker != null) {
                                // The order is: exposure tracking is released first, then the
                                // advert is destroyed, then the click timer is cancelled. A throw
                                // skips the later steps, but the loader is still dropped below.
                                nativeManager.loader.exposureTracker.release();
                                nativeManager.loader.exposureTracker = null;
                            }
                            if (nativeManager.loader.nativeAdvert != null) {
                                nativeManager.loader.nativeAdvert.destroy();
                                nativeManager.loader.nativeAdvert = null;
                            }
                            if (nativeManager.loader.clickHandler != null) {
                                nativeManager.loader.clickHandler.cancelTimer();
                                nativeManager.loader.clickHandler = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        nativeManager.loader = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                nativeManager = null;
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    /**
     * Answers from the first non-null manager, checked in this order: splash, banner,
     * interstitial, feed, rewarded. A set splashManager yields false outright; each of the others
     * reports its inner loaded flag. nativeManager is not consulted, so a holder with only a
     * native ad reports false. Example: with bannerManager set but its inner loader null, the
     * result is false even if rewardVideoManager is loaded.
     */
    public final boolean isLoaded() {
        try {
            if (splashManager != null) {
                return false;
            }
            if (bannerManager != null) {
                try {
                    return bannerManager.bannerManager != null && bannerManager.bannerManager.isAdLoaded;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (interstitialManager != null) {
                try {
                    return interstitialManager.adManager != null && interstitialManager.adManager.adLoaded;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (feedManager != null) {
                try {
                    // For a feed, readiness is the session's closed flag, which release() resets
                    // to false.
                    return feedManager.session != null && feedManager.session.closed;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (rewardVideoManager != null) {
                try {
                    return rewardVideoManager.adController != null && rewardVideoManager.adController.loaded;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
        return false;
    }

    /**
     * Does nothing when wrapper is null. Otherwise, double-checked locking on SdkInitializer.class
     * ensures concurrent first calls create a single instance. Every call, including repeat ones,
     * is then forwarded to that instance's init().
     */
    public static void init(Application application, StringWrapper wrapper, AdapterInitListener onEvvitraSDKInitListener) {
        if (wrapper != null) {
            // Lazily creates the shared SDK instance.
            if (SdkInitializer.instance == null) {
                synchronized (SdkInitializer.class) {
                    if (SdkInitializer.instance == null) {
                        SdkInitializer.instance = new SdkInitializer();
                    }
                }
            }
            SdkInitializer.instance.init(application, wrapper, onEvvitraSDKInitListener);
        }
    }

    /**
     * Each call replaces bannerManager with a fresh loader; an earlier loader is only dereferenced
     * here, not released. The listener is set before loadAd(), so results reported during loadAd()
     * can reach it. If the constructor throws, the field keeps its previous value. If loadAd()
     * throws, the field holds the new loader.
     */
    public final void loadBannerAd(Context context, EvvitraAdapterADConfig config, FeedAdListener listener) {
        try {
            bannerManager = new BannerAdLoader(context, config);
            bannerManager.bannerListener = listener;
            bannerManager.loadAd();
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    /**
     * Same pattern as the banner load: a new loader replaces nativeManager and gets the listener
     * before loadAd() runs.
     */
    public final void loadNativeAd(Activity activity, EvvitraAdapterADConfig config, NativeAdCallback listener) {
        try {
            nativeManager = new NativeAdLoader2(activity, config);
            nativeManager.nativeListener = listener;
            nativeManager.loadAd();
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    /**
     * Same pattern as the banner load: the listener is attached before loadAd(), and a constructor
     * failure leaves the old rewardVideoManager in place.
     */
    public final void loadRewardVideoAd(Context context, EvvitraAdapterADConfig config, VideoPlaybackCallback listener) {
        try {
            rewardVideoManager = new RewardedVideoLoader(context, config);
            rewardVideoManager.listener = listener;
            rewardVideoManager.loadAd();
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }
}
