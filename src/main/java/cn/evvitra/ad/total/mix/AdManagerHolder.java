package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * Holds at most one loader per field; release() tears down whichever are set and isLoaded() asks
 * the first non-null one.
 */
public final class AdManagerHolder {
    public FeedAdManager feedManager;
    public BannerAdLoader bannerManager;
    public InterstitialAdManager splashManager;
    public FeedAdapter videoManager;
    public RewardedVideoLoader nativeManager;
    public NativeAdLoader2 interstitialManager;

    /**
     * Apart from splashManager, each manager is torn down in its own try/catch, and its field is
     * nulled after the catch so it is dropped even when teardown throws. A throw from
     * splashManager.destroy() skips every manager after it. Calling release twice does nothing
     * extra because every step is null-guarded.
     */
    public final void release() {
        try {
            if (feedManager != null) {
                try {
                    if (feedManager.splashManager != null) {
                        feedManager.splashManager.release();
                        feedManager.splashManager = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                feedManager = null;
            }
            if (bannerManager != null) {
                try {
                    if (bannerManager.bannerManager != null) {
                        bannerManager.bannerManager.release();
                        bannerManager.bannerManager = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                bannerManager = null;
            }
            if (splashManager != null) {
                splashManager.destroy();
                splashManager = null;
            }
            if (videoManager != null) {
                try {
                    if (videoManager.listener != null) {
                        videoManager.listener = null;
                    }
                    AdSession session = videoManager.session;
                    if (session != null) {
                        try {
                            if (session.viewManager != null) {
                                session.viewManager.destroy();
                                session.viewManager = null;
                            }
                            // Clearing closed makes isLoaded() report false for this session even
                            // if another reference to it survives.
                            session.closed = false;
                            if (session.playerController != null) {
                                // The player is released before its views are removed, and the
                                // reference is dropped afterwards.
                                session.playerController.release();
                                session.playerController.removeAllViews();
                                session.playerController = null;
                            }
                            if (session.localBean != null) {
                                session.localBean = null;
                            }
                            if (session.clickTracker != null) {
                                // The timer is cancelled before the tracker is dropped so it
                                // cannot fire against a released session.
                                session.clickTracker.cancelTimer();
                                session.clickTracker = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        videoManager.session = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                videoManager = null;
            }
            if (nativeManager != null) {
                try {
                    if (nativeManager.adConfig != null) {
                        nativeManager.adConfig = null;
                    }
                    if (nativeManager.listener != null) {
                        nativeManager.listener = null;
                    }
                    if (nativeManager.adController != null) {
                        try {
                            if (nativeManager.adController.adapter != null) {
                                nativeManager.adController.adapter = null;
                            }
                            if (nativeManager.adController.executorHolder != null) {
                                try {
                                    // shutdownNow() interrupts running tasks and discards queued
                                    // ones; an executor that is already shut down is left as it is
                                    // and keeps its reference.
                                    if (nativeManager.adController.executorHolder.executor != null && !nativeManager.adController.executorHolder.executor.isShutdown()) {
                                        nativeManager.adController.executorHolder.executor.shutdownNow();
                                        nativeManager.adController.executorHolder.executor = null;
                                    }
                                    if (nativeManager.adController.executorHolder.reporter != null) {
                                        // A null token removes every pending callback and message
                                        // on this handler, not just one kind.
                                        nativeManager.adController.executorHolder.reporter.removeCallbacksAndMessages(null);
                                        nativeManager.adController.executorHolder.reporter = null;
                                    }
                                } catch (Throwable throwable) {
                                    CrashReporter.instance.report(throwable);
                                }
                                nativeManager.adController.executorHolder = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        nativeManager.adController = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                nativeManager = null;
            }
            if (interstitialManager != null) {
                try {
                    if (interstitialManager.nativeListener != null) {
                        interstitialManager.nativeListener = null;
                    }
                    if (interstitialManager.loader != null) {
                        try {
                            if (interstitialManager.loader.sourceHolder != null) {
                                interstitialManager.loader.sourceHolder.destroy();
                                interstitialManager.loader.sourceHolder = null;
                            }
                            if (interstitialManager.loader.nativeAd != null) {
                                interstitialManager.loader.nativeAd.destroy();
                                interstitialManager.loader.nativeAd = null;
                            }
                            if (interstitialManager.loader.listenerRegistry != null) {
                                interstitialManager.loader.listenerRegistry.cancelTimer();
                                interstitialManager.loader.listenerRegistry = null;
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        interstitialManager.loader = null;
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                interstitialManager = null;
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    /**
     * Only the first non-null manager in field order decides the result; a set feedManager always
     * yields false, and any exception counts as not loaded.
     */
    public final boolean isLoaded() {
        try {
            if (feedManager != null) {
                return false;
            }
            if (bannerManager != null) {
                try {
                    return bannerManager.bannerManager != null && bannerManager.bannerManager.isAdLoaded;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (splashManager != null) {
                try {
                    return splashManager.adManager != null && splashManager.adManager.adLoaded;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (videoManager != null) {
                try {
                    // For the video session, the closed flag is what marks it as ready.
                    return videoManager.session != null && videoManager.session.closed;
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                return false;
            } else if (nativeManager != null) {
                try {
                    return nativeManager.adController != null && nativeManager.adController.ready;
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
     * A null wrapper makes this a no-op, and the init callback is never invoked.
     */
    public static void init(Application application, StringWrapper wrapper, AdapterInitCallback4 onEvvitraSDKInitListener) {
        if (wrapper != null) {
            // Lazily creates the shared SDK instance.
            if (SdkInitializer.instance == null) {
                // Checked again under the lock so two threads racing here still create a single
                // instance; init() runs on every call, not only the first.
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
     * The feed ad is stored in bannerManager, so isLoaded() and release() reach it through that
     * field.
     */
    public final void loadFeedAd(Context context, EvvitraAdapterADConfig config, FeedAdListener listener) {
        try {
            // Replaces any earlier loader in this field without releasing it; the field is set
            // before loadAd() so release() can still reach it if loading throws.
            bannerManager = new BannerAdLoader(context, config);
            bannerManager.bannerListener = listener;
            bannerManager.loadAd();
        } catch (Throwable throwable) {
            // Exceptions are reported only; the listener is not told about them.
            CrashReporter.instance.report(throwable);
        }
    }

    public final void loadInterstitialAd(Activity activity, EvvitraAdapterADConfig config, NativeAdCallback listener) {
        try {
            // Overwrites any earlier interstitial loader without releasing it.
            interstitialManager = new NativeAdLoader2(activity, config);
            interstitialManager.nativeListener = listener;
            interstitialManager.loadAd();
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    public final void loadNativeAd(Context context, EvvitraAdapterADConfig config, VideoPlaybackCallback listener) {
        try {
            // Overwrites any earlier native loader without releasing it.
            nativeManager = new RewardedVideoLoader(context, config);
            nativeManager.listener = listener;
            nativeManager.loadAd();
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }
}
