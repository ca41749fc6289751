package cn.evvitra.ad.total.mix.core.feed;

import android.app.Activity;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.FeedAdManager;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

/**
 * 信息流(模板)广告
 */
public class EvvitraFeedAd {

    private Activity activity;
    private EvvitraSlotConfig evvitraSlotConfig;
    private EvvitraFeedListener evvitraFeedListener;
    /**
     * Replaced on each loadAd call. The previous manager is released first.
     */
    private FeedAdManager evvitraFeedManager;

    /**
     * 信息流广告
     *
     * @param activity          上下文
     * @param evvitraSlotConfig 请求广告参数
     */
    public EvvitraFeedAd(Activity activity, EvvitraSlotConfig evvitraSlotConfig) {
        this.activity = activity;
        this.evvitraSlotConfig = evvitraSlotConfig;
    }

    /**
     * 加载信息流广告
     */
    public void loadAd() {
        try {
            if (evvitraFeedManager != null) {
                evvitraFeedManager.release();
            }
            FeedAdManager feedAdManager = new FeedAdManager(activity, evvitraSlotConfig);
            evvitraFeedManager = feedAdManager;
            feedAdManager.feedListener = evvitraFeedListener;
            //请求参数校验
            EvvitraAdError error = AdRequestValidator.validate(activity, feedAdManager.callback);
            if (error != null) {
                if (evvitraFeedListener != null) {
                    evvitraFeedListener.onFeedAdFailedToLoad(error);
                }
            } else {
                feedAdManager.loadAdConfig();
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        try {
            if (evvitraFeedManager != null) {
                evvitraFeedManager.release();
                evvitraFeedManager = null;
            }
            activity = null;
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 设置信息流广告回调
     *
     * @param evvitraFeedListener 回调
     */
    public void setEvvitraFeedListener(EvvitraFeedListener evvitraFeedListener) {
        this.evvitraFeedListener = evvitraFeedListener;
        if (evvitraFeedManager != null) {
            evvitraFeedManager.feedListener = evvitraFeedListener;
        }
    }
}
