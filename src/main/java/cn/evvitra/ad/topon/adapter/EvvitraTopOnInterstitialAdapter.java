/*
 * Adapts an Evvitra interstitial to TopOn's custom interstitial interface, for both plain loads
 * and client-side bidding. loadCustomNetworkAd and startBiddingRequest each check the server
 * extras and read slot_id into placementId. They then initialize the shared init manager with the
 * application context and call startLoad. startLoad builds a new ad with a fixed slot config and
 * registers a listener that forwards load, bid, impression, click and close events to TopOn's
 * listeners. isAdLoaded is set true only in the load-success callback, and it gates isAdReady and
 * show. destory detaches the listener before destroying the ad.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialAd;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

/**
 * Bridges one Evvitra interstitial into TopOn's custom interstitial slot. Each load builds a new
 * EvvitraInterstitialAd and overwrites the previous reference.
 */
public class EvvitraTopOnInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Replaced by every startLoad call and cleared by destory; while null, isAdReady returns false
     * and show does nothing.
     */
    private EvvitraInterstitialAd mEvvitraInterstitialAd;
    private String placementId;
    /**
     * Written true only by the load-success callback and false by startLoad right after loadAd is
     * called; isAdReady needs it together with a non-null ad.
     */
    private boolean isAdLoaded;

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            // Either missing input ends the load through the shared error helper, which receives
            // both the bidding listener and the load listener.
            if (context == null || serverExtra == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }
            // The Evvitra slot id is read from the TopOn server extras under the key slot_id;
            // TextUtils.isEmpty treats null and empty alike, so both stop the load here.
            placementId = EvvitraTopOnConstants.getStringByMap(serverExtra, "slot_id");
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            }
            // The init manager gets the application context, but startLoad still gets the original
            // context so it can tell whether it is an Activity.
            Context applicationContext = context.getApplicationContext();
            EvvitraTopOnInitManager.getInstance().initSDKConfig(applicationContext, serverExtra, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter loadCustomNetworkAd");
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter unit_id = " + placementId + " this=" + this);
            startLoad(context, placementId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startLoad(final Context context, final String placementId) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter startLoad");
            // Every interstitial request uses the same config, with size 300 by 400 and image
            // scale 4.
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder().setSlotID(placementId).setSize(300, 400).setImageScale(4).build();
            // A context that is not an Activity leaves this null, and the Evvitra ad is then
            // constructed with null.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            mEvvitraInterstitialAd = new EvvitraInterstitialAd(activity, evvitraSlotConfig);
            mEvvitraInterstitialAd.setEvvitraInterstitialListener(new EvvitraInterstitialListener() {
                @Override
                public void onInterstitialAdShowFailure(EvvitraAdError error) {
                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdShowFailure");
                }

                @Override
                public void onInterstitialAdLoaded(double price) {
                    try {
                        LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdLoadSuccess" + price);
                        // The load listener hears onAdDataLoaded before the bid result is built
                        // and onAdCacheLoaded after it, so in a bidding request the price is
                        // reported between those two calls.
                        if (null != mLoadListener) {
                            mLoadListener.onAdDataLoaded();
                        }
                        isAdLoaded = true;
                        if (mBiddingListener != null) {
                            // The Evvitra price is passed unchanged as the bid price in USD, with an
                            // empty token string.
                            ATBiddingResult mBiddingResult = ATBiddingResult.success(price, "", new ATBiddingNotice() {
                                @Override
                                public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  notifyBidLoss lossCode=" + lossReason + " winPrice=" + winPrice);
                                }

                                @Override
                                public void notifyBidDisplay(boolean winnerDisplay, double ePrice) {
                                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  notifyBidDisplay isWinner=" + winnerDisplay + " displayPrice=" + ePrice);
                                }

                                @Override
                                public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                    return null;
                                }

                                @Override
                                public void notifyBidWin(double winPrice, double secondPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  notifyBidWin costPrice=" + winPrice + " secondPrice=" + secondPrice);
                                }
                            }, ATAdConst.CURRENCY.USD);
                            // No separate ad object is passed as the cache, so a later show goes
                            // through this adapter's show and mEvvitraInterstitialAd.
                            mBiddingListener.onC2SBiddingResultWithCache(mBiddingResult, null);
                        }
                        if (null != mLoadListener) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInterstitialAdFailedToLoad(EvvitraAdError error) {
                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdLoadFailure" + error.getCode() + error.getDesc());
                    if (mBiddingListener != null) {
                        // The bidding listener gets a failed result carrying only the description.
                        // The load listener gets both code and description, each turned into a
                        // string by concatenating it with an empty string.
                        ATBiddingResult mBiddingResult = ATBiddingResult.fail(error.getDesc());
                        mBiddingListener.onC2SBidResult(mBiddingResult);
                    }
                    if (null != mLoadListener) {
                        mLoadListener.onAdLoadError("" + error.getCode(), "" + error.getDesc());
                    }
                }

                @Override
                public void onInterstitialAdImpression() {
                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdExposure");
                    // Impression, click and close are forwarded only when TopOn has set
                    // mImpressListener; otherwise they are just logged.
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdShow();
                    }
                }

                @Override
                public void onInterstitialAdClick() {
                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdClick");
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onInterstitialAdClose() {
                    LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  onAdClose");
                    if (mImpressListener != null) {
                        mImpressListener.onInterstitialAdClose();
                    }
                }
            });
            // The load completes asynchronously through the listener registered above, which must
            // be set before this call.
            mEvvitraInterstitialAd.loadAd();
            isAdLoaded = false;
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter loadInterstitial");
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike the outer entry points, a failure while building or loading the ad here is
            // reported to both listeners through the error helper.
            EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "Evvitra interstitial load failed: " + e.getMessage());
        }
    }

    @Override
    public void show(final Activity activity) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter mEvvitraInterstitialAd != null=" + (mEvvitraInterstitialAd != null) + "isAdReady()=" + isAdReady());
            // When the ad is missing or not loaded, nothing is shown and no listener is told.
            if (mEvvitraInterstitialAd != null && isAdReady()) {
                mEvvitraInterstitialAd.showAd(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter destory");
        try {
            if (mEvvitraInterstitialAd != null) {
                // The listener is cleared before destroy so this adapter's callback object is no
                // longer registered on the ad. The field is then nulled so that isAdReady and show
                // treat the adapter as empty.
                mEvvitraInterstitialAd.setEvvitraInterstitialListener(null);
                mEvvitraInterstitialAd.destroy();
                mEvvitraInterstitialAd = null;
            }
        } catch (Exception e) {
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter destory Exception=" + e.getMessage());
        }
    }


    @Override
    public String getNetworkName() {
        return EvvitraTopOnInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        boolean isReady = false;
        // Ready requires both an existing ad object and a completed successful load; either
        // missing gives false.
        if (mEvvitraInterstitialAd != null && isAdLoaded) {
            isReady = true;
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter  isAdReady() return true");
        } else {
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter isAdReady=false");
        }
        return isReady;
    }

    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener listener) {
        // Returns true to accept the bid request. The price or failure arrives later through
        // mBiddingListener in the callbacks registered by startLoad.
        startBid(context, serverExtra, localExtra);
        return true;
    }

    private void startBid(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        try {
            if (context == null || serverExtra == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }
            // The same validation as loadCustomNetworkAd; an empty slot id ends the request
            // through the shared error helper.
            placementId = EvvitraTopOnConstants.getStringByMap(serverExtra, "slot_id");
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            }
            Context applicationContext = context.getApplicationContext();
            EvvitraTopOnInitManager.getInstance().initSDKConfig(applicationContext, serverExtra, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            // startLoad catches its own Throwables, so this inner handler only receives errors
            // that escape it, and it answers them with a failed bid result and no cached ad.
            try {
                startLoad(context, placementId);
            } catch (Throwable e) {
                LogEvvitraDemo.e("EvvitraTopOnInterstitialAdapter startBid Throwable=" + e.getMessage());
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean userConsent, boolean canUseNonPersonalizedAd) {
        // Consent handling is delegated entirely to the shared init manager, and its boolean
        // result is returned unchanged.
        return EvvitraTopOnInitManager.getInstance().setUserDataConsent(context, userConsent, canUseNonPersonalizedAd);
    }
}
