/*
 * Adapts the Evvitra rewarded video SDK to TopOn's custom rewarded video network. Both the plain
 * load and the bidding entry check the context, the extras and the slot id, initialise the shared
 * SDK manager and call startLoad. startLoad builds a portrait slot config and a new ad object,
 * with an anonymous listener that maps SDK events onto TopOn callbacks. A successful load sets
 * isAdLoaded and, when bidding, reports the CPM as a USD bid. A failed load reports to both the
 * bidding and load listeners, and playback events go to mImpressionListener. isAdReady and show
 * depend on the ad field plus isAdLoaded, which is reset to false whenever a new load starts.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardedVideoAd;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

/**
 * Rewarded video adapter: one EvvitraRewardedVideoAd per request. Load and bid results go to
 * mLoadListener and mBiddingListener, playback events to mImpressionListener.
 */
public class EvvitraTopOnRewardVideoAdapter extends CustomRewardVideoAdapter {
    /**
     * Null until a request passes the slot id check, so getNetworkPlacementId returns null before
     * then.
     */
    private String placementId;

    /**
     * Replaced on every startLoad and nulled by destory; isAdReady and show require it to be
     * non-null.
     */
    private EvvitraRewardedVideoAd mEvvitraRewardedVideoAd;

    /**
     * Set to true only in onRewardedVideoAdLoaded and cleared by startLoad, so it describes the
     * most recent load.
     */
    private boolean isAdLoaded;

    @Override
    public void destory() {
        LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  destory");
        try {
            // The listener is detached before destroy, so later SDK events no longer reach this
            // adapter's TopOn listeners through it. The field is then nulled, so isAdReady returns
            // false.
            if (mEvvitraRewardedVideoAd != null) {
                mEvvitraRewardedVideoAd.setEvvitraRewardVideoListener(null);
                mEvvitraRewardedVideoAd.destroy();
                mEvvitraRewardedVideoAd = null;
            }
        } catch (Exception e) {
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter destory Exception=" + e.getMessage());
        }
    }

    /**
     * 竞价请求广告
     */
    private void startBid(Context context, Map<String, Object> mServerExtra, Map<String, Object> mLocalExtra) {
        try {
            // A null context or extras map is reported through the shared helper to both listeners
            // before any SDK work.
            if (context == null || mServerExtra == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }

            placementId = EvvitraTopOnConstants.getStringByMap(mServerExtra, "slot_id");
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            }

            EvvitraTopOnInitManager.getInstance().initSDKConfig(context.getApplicationContext(), mServerExtra, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            // A failure caught here goes out through onC2SBidResult, while a successful load
            // reports its bid through onC2SBiddingResultWithCache.
            try {
                startLoad(context, placementId);
            } catch (Throwable e) {
                LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter startBid Throwable=" + e.getMessage());
                if (null != mBiddingListener) {
                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail(e.getMessage()));
                }
            }
        } catch (Throwable e) {
            // Throws from the checks or the init call are only printed, so no listener hears of
            // them.
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a new slot config and ad object, replacing any previous
     * mEvvitraRewardedVideoAd.
     */
    private void startLoad(Context context, String placementId) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter startLoad");
            /*
             * ***************************************
             * Reward vertical video construction example
             * ***************************************
             * */
            EvvitraSlotConfig rewardSlot = new EvvitraSlotConfig.Builder()
                    .setSlotID(placementId) // Evvitra slotId
                .setSize(1080.0F, 1920.0F)//符合场景的宽高比例
                .setImageScale(4)
                .build();
            // The slot config asks for 1080 by 1920, a 9:16 portrait ratio. A new ad object is
            // created on every call and replaces the one in the field.
            mEvvitraRewardedVideoAd = new EvvitraRewardedVideoAd(context, rewardSlot);
            // The listener is attached before loadAd is called, so the load result already has a
            // receiver.
            mEvvitraRewardedVideoAd.setEvvitraRewardVideoListener(new EvvitraRewardVideoListener() {
                @Override
                public void onRewardedVideoAdClose() {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdClose");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdClosed();
                    }
                }

                @Override
                public void onRewardedVideoAdError(EvvitraAdError evvitraAdError) {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdRenderSuccess");
                    if (null != mImpressionListener) {
                        // Code and description are turned into strings by joining them with "", so
                        // a null description arrives as the text "null".
                        mImpressionListener.onRewardedVideoAdPlayFailed("" + evvitraAdError.getCode(), "" + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded(double priceCPM) {
                    try {
                        LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdLoadSuccess" + priceCPM + " null!=mBiddingListener" + (null != mBiddingListener));
                        if (null != mLoadListener) {
                            mLoadListener.onAdDataLoaded();
                        }
                        // The flag is set before the bid result and onAdCacheLoaded are sent, so
                        // isAdReady already returns true when TopOn acts on either. onAdDataLoaded
                        // goes out first.
                        isAdLoaded = true;
                        //数据加载成功,设置缓存状态,回调出价结果
                        if (null != mBiddingListener) {
                            final double finalPriceCPM = priceCPM;
                            // The SDK's CPM becomes the bid price in USD with an empty token
                            // string; for example, a priceCPM of 2.5 is bid as 2.5 USD. The notice
                            // callbacks below only log the display, loss and win prices.
                            ATBiddingResult bidResult = ATBiddingResult.success(finalPriceCPM, "", new ATBiddingNotice() {
                                @Override
                                public void notifyBidDisplay(boolean win, double lossPrice) {
                                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  notifyBidDisplay isWinner=" + win + " displayPrice=" + lossPrice);
                                }

                                @Override
                                public void notifyBidLoss(String lossReason, double winnerPrice, Map<String, Object> extInfo) {
                                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  notifyBidLoss lossCode=" + lossReason + " winPrice=" + winnerPrice);
                                }

                                @Override
                                public void notifyBidWin(double winPrice, double principalPrice, Map<String, Object> extInfo) {
                                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  notifyBidWin costPrice=" + winPrice + " secondPrice=" + principalPrice);
                                }

                                @Override
                                public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                    return null;
                                }
                            }, ATAdConst.CURRENCY.USD);
                            mBiddingListener.onC2SBiddingResultWithCache(bidResult, null);
                        }
                        if (null != mLoadListener) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    } catch (Throwable e) {
                        // A throw from any TopOn call in this callback is caught and printed, so
                        // the remaining steps are skipped and nothing propagates out.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoAdClick() {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdClick");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayClicked();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart() {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onRewardedVideoAdStart");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayStart();
                    }
                }

                @Override
                public void onRewardedVideoAdReward() {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdReward");
                    if (mImpressionListener != null) {
                        mImpressionListener.onReward();
                    }
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(EvvitraAdError evvitraAdError) {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onAdLoadFailure" + evvitraAdError.getCode() + evvitraAdError.getDesc());

                    //数据加载失败,回调出价结果
                    if (null != mBiddingListener) {
                        // The bid result carries only the description, while the load error gets
                        // both code and description as strings, for example code 3 becomes "3".
                        mBiddingListener.onC2SBidResult(ATBiddingResult.fail(evvitraAdError.getDesc()));
                    }
                    if (null != mLoadListener) {
                        mLoadListener.onAdLoadError(evvitraAdError.getCode() + "", "" + evvitraAdError.getDesc());
                    }
                }

                @Override
                public void onRewardedVideoAdEnd() {
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onVideoCompleted");
                    if (mImpressionListener != null) {
                        mImpressionListener.onRewardedVideoAdPlayEnd();
                    }
                }

                @Override
                public void onRewardedVideoAdImpression() {
                    // Impressions are only logged; no TopOn callback is sent for them.
                    LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  onRewardedVideoImpression");
                }
            });
            mEvvitraRewardedVideoAd.loadAd();
            // Clears readiness left from an earlier ad.
            isAdLoaded = false;
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter loadRewardedVideo");
        } catch (Throwable e) {
            // Throws while building or loading the ad are only printed, so no load or bid failure
            // is reported for them.
            e.printStackTrace();
        }
    }

    @Override
    public String getNetworkName() {
        return EvvitraTopOnInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public boolean isAdReady() {
        // Both conditions are needed: the ad object must exist and its latest load must have
        // succeeded.
        boolean cached = mEvvitraRewardedVideoAd != null && isAdLoaded;
        if (cached) {
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  isAdReady() return true");
            return true;
        } else {
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter isAdReady=" + false);
            return false;
        }
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            if (context == null || serverExtra == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }

            placementId = EvvitraTopOnConstants.getStringByMap(serverExtra, "slot_id");
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            }

            EvvitraTopOnInitManager.getInstance().initSDKConfig(context.getApplicationContext(), serverExtra, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter loadCustomNetworkAd");
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter unit_id = " + placementId + " this=" + this);
            startLoad(context, placementId);
        } catch (Throwable e) {
            // In this entry an exception is only printed, and no listener is told of it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        return EvvitraTopOnInitManager.getInstance().setUserDataConsent(context, consent, isEUTraffic);
    }

    @Override
    public void show(Activity activity) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnRewardVideoAdapter  show mEvvitraRewardedVideoAd != null" + (mEvvitraRewardedVideoAd != null) + "isAdReady()=" + isAdReady());
            // When the ad is not ready, show returns without playing and sends no failure
            // callback.
            if (mEvvitraRewardedVideoAd != null && isAdReady()) {
                mEvvitraRewardedVideoAd.showAd(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The biddingListener argument is not used; startBid reports through mBiddingListener, and
        // true is returned straight away whatever the outcome.
        startBid(context, serverExtra, localExtra);
        return true;
    }

}
