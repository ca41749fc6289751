/*
 * Wraps an express feed ad from the ad network as a TopOn custom native ad. loadAd builds a
 * fixed-size slot config and creates an EvvitraFeedAd. Its listener stores the rendered view when
 * the load succeeds, reports the price as a bid with this object as the cached ad, and then tells
 * the load listener. Failures go to both the bidding and load listeners. Click, close and
 * impression callbacks map onto the base class notify methods. getAdMediaView then returns the
 * stored view, and destroy releases the feed ad.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.feed.EvvitraFeedAd;
import cn.evvitra.ad.total.mix.core.feed.EvvitraFeedListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/**
 * TopOn 广告组件 feed  native
 */
public class EvvitraTopOnFeedAd extends CustomNativeAd implements EvvitraTopBaseNative {

    /* feed广告 */
    private EvvitraFeedAd evvitraFeedAd;
    /* 广告view */
    private View view;
    /* 当前广告对象 */
    private EvvitraTopOnFeedAd evvitraTopOnFeedAd;

    /**
     * 加载广告
     * @param context 上下文
     * @param unitId 广告位ID
     */
    @Override
    public void loadAd(Context context, String unitId, ATBiddingListener biddingListener, ATCustomLoadListener mLoadListener) {
        // Every feed request uses the same 600 by 400 size; unlike the banner adapter, no size is
        // taken from the server extras.
        try {
            // 创建广告设置类
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(unitId)//设置广告位ID
                    .setImageScale(4)//设置广告图片的缩放格式
                    .setSize(600.0F, 400.0F)//设置广告尺寸大小
                    .build();
            // A context that is not an Activity leaves activity null, and null is passed to
            // EvvitraFeedAd as is.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else {
                LogEvvitraDemo.e("EvvitraTpoOnNativeAd  context is not a Activity");
            }
            // A new EvvitraFeedAd replaces any earlier one on each loadAd call.
            evvitraFeedAd = new EvvitraFeedAd(activity, evvitraSlotConfig);
            // The self reference lets the anonymous listener pass this adapter as the cached ad
            // object to both the bidding result and onAdCacheLoaded.
            evvitraTopOnFeedAd = EvvitraTopOnFeedAd.this;
            evvitraFeedAd.setEvvitraFeedListener(new EvvitraFeedListener() {
                @Override
                public void onFeedAdLoaded(View adView, double price) {
                    try{
                        LogEvvitraDemo.e("EvvitraTopOnFeedAd  onAdLoadSuccess"+price);
                        // The rendered view is kept for getAdMediaView, which returns null until
                        // this point.
                        view = adView;
                        if (biddingListener != null) {
                            // The network price becomes a successful bid in USD, with this adapter
                            // as the cached ad; the notice callbacks only log.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "", new ATBiddingNotice() {
                                @Override
                                public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                    return null;
                                }

                                @Override
                                public void notifyBidDisplay(boolean isWinner, double displayPrice) {
                                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  notifyBidDisplay isWinner=" + isWinner + " displayPrice=" + displayPrice);
                                }

                                @Override
                                public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  notifyBidLoss lossCode=" + lossCode + " winPrice=" + winPrice);
                                }

                                @Override
                                public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  notifyBidWin costPrice=" + costPrice + " secondPrice=" + secondPrice);
                                }
                            }, ATAdConst.CURRENCY.USD), evvitraTopOnFeedAd);
                        }
                        //调用成功回调
                        if (mLoadListener != null) {
                            // Data-loaded is reported first, then cache-loaded, using the same
                            // adapter object that was given to the bidding result.
                            mLoadListener.onAdDataLoaded();
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded(evvitraTopOnFeedAd);
                        }
                    } catch (Throwable e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFeedAdClick() {
                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  onAdClick");
                    // Clicks are forwarded through the CustomNativeAd notify methods rather than
                    // through a separate listener field.
                    notifyAdClicked();
                }

                @Override
                public void onFeedAdClose() {
                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  onAdClose");
                    // A close from the network is reported to TopOn as a dislike click.
                    notifyAdDislikeClick();
                }

                @Override
                public void onAdFeedImpression() {
                    LogEvvitraDemo.e("EvvitraTopOnFeedAd  onAdExposure");
                    notifyAdImpression();
                }

                @Override
                public void onFeedAdFailedToLoad(EvvitraAdError evvitraAdError) {
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnFeedAd  onAdLoadFailure").
                            append(evvitraAdError.getCode()).append(evvitraAdError.getDesc()).toString());
                    // On failure view stays unchanged, so getAdMediaView keeps returning whatever
                    // an earlier successful load stored, or null.
                    if (biddingListener != null) {
                        biddingListener.onC2SBidResult(ATBiddingResult.fail(evvitraAdError.getDesc()));
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(evvitraAdError.getCode() + "", LogStringBuilder.startBuilder("").
                                append(evvitraAdError.getDesc()).toString());
                    }
                }
            });
            // The listener is set before loadAd so that every load outcome goes through the
            // mapping above.
            evvitraFeedAd.loadAd();
            LogEvvitraDemo.e("EvvitraTopOnFeedAd loadFeedAd");
        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Null until onFeedAdLoaded has run for some load.
        return view;
    }

    @Override
    public void destroy() {
        try{
            LogEvvitraDemo.e("EvvitraTopOnFeedAd destroy");
            // This does anything only after loadAd has created a feed ad. The stored view is not
            // cleared here.
            if (evvitraFeedAd != null) {
                evvitraFeedAd.destroy();
                evvitraFeedAd.setEvvitraFeedListener(null);
                evvitraFeedAd.destroy();
            }
        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public int getNativeAdInteractionType() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getNativeAdInteractionType");
        return 2;
    }

    @Override
    public int getNativeType() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getNativeType");
        return 1;
    }

    @Override
    public boolean isNativeExpress() {
        // Returning true marks the ad as a ready-made view, which matches getAdMediaView handing
        // back the network's rendered view.
        return true;
    }

}
