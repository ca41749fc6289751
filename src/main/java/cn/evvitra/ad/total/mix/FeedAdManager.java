package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.widget.LinearLayout;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.feed.EvvitraFeedListener;

/**
 * 信息流(模板)广告管理类
 */
public final class FeedAdManager extends AdManagerBase {
    public EvvitraFeedListener feedListener;
    // 最近一次渲染的信息流布局
    public FeedAdLayout2 feedLayout;

    public FeedAdManager(Context context, EvvitraSlotConfig config) {
        super(context);
        try {
            this.callback = SlotConfigConverter.convert(config, 1);
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }

    @Override
    public final void onAdError(EvvitraAdError adError) {
        try {
            if (feedListener != null) {
                feedListener.onFeedAdFailedToLoad(adError);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        try {
            if (adImpl != null) {
                adImpl.release();
                adImpl = null;
            }
            if (context == null) {
                onAdError(new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorCode(), EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorMessage()));
                return;
            }
            this.adImpl = new AdSourceManager(context, callback, placement);
            // The loaded ad view is put into this container, which the listener receives.
            adImpl.loadFeed(new FeedAdCallback(this, new LinearLayout(context)));
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 释放信息流布局和广告源
     */
    public final void release() {
        try {
            if (feedLayout != null) {
                feedLayout.release();
                feedLayout = null;
            }
            releaseAd();
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
