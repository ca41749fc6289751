/*
 * Connects the Evvitra splash SDK to TopOn's custom splash adapter API. The bidding entry and the
 * plain load entry both check the context and slot_id and run SDK init through the shared init
 * manager. Both then call startLoad, which builds a fresh EvvitraSplashAd and wires its listener.
 * Evvitra callbacks become TopOn calls: load results go to the load and bidding listeners, while
 * impression, click, close and show failures go to the impression listener. The ad object and
 * ready flag are instance state shared by that listener, isAdReady, show and destory, so show is
 * meant to follow a successful load.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashListener;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ErrorCode;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

/**
 * Bridges EvvitraSplashAd to the TopOn custom splash contract. The bidding path and the plain load
 * path share one instance and report through mBiddingListener and mLoadListener.
 */
public class EvvitraTopOnSplashAdapter extends CustomSplashAdapter {
    /**
     * Slot id read from the server parameters. It is stored before it is validated, so after a
     * rejected call it holds the rejected value. It starts as an empty string and is what
     * getNetworkPlacementId returns.
     */
    private String placementId = "";
    /**
     * Set only by onSplashAdLoaded for the current ad; startLoad clears it once loadAd returns.
     */
    private boolean isAdLoaded;
    /**
     * The current SDK ad; each startLoad replaces it and destory sets it to null.
     */
    private EvvitraSplashAd evvitraSplashAd;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> tabParams, Map<String, Object> tabSerCustomInfo, ATBiddingListener listener) {
        startBid(context, tabParams, tabSerCustomInfo);
        return true;
    }

    /**
     * Non-bidding load path: it makes the same checks and init as startBid, but a throwable here
     * is only printed, not reported to a listener.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> tabParams, Map<String, Object> tabSerCustomInfo) {
        try {
            // A null context or parameter map is reported as a load error before anything else,
            // since both init and the SDK ad need them.
            if (context == null || tabParams == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }
            // The slot id comes from the slot_id key of the server parameters; an empty value ends
            // the load with an error.
            String slot_ID = EvvitraTopOnConstants.getStringByMap(tabParams, "slot_id");
            placementId = slot_ID;
            if (TextUtils.isEmpty(slot_ID)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            } else {
                EvvitraTopOnInitManager initManager = EvvitraTopOnInitManager.getInstance();
                // SDK init is called with the application context on every load attempt, while the
                // caller's own context is still passed on to startLoad for the ad itself.
                initManager.initSDKConfig(context.getApplicationContext(), tabParams, mUserId);
                LogEvvitraDemo.e("EvvitraTopOnSplashAdapter loadCustomNetworkAd");
                LogEvvitraDemo.e("EvvitraTopOnSplashAdapter unit_id = " + placementId + " this=" + this);
                startLoad(context, placementId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the bidding entry; mirrors loadCustomNetworkAd but also turns a throwable from
     * startLoad into a failed bid.
     */
    private void startBid(Context context, Map<String, Object> tabParams, Map<String, Object> tabSerCustomInfo) {

        try {
            if (context == null || tabParams == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
                return;
            }
            String slot_ID = EvvitraTopOnConstants.getStringByMap(tabParams, "slot_id");
            placementId = slot_ID;
            if (TextUtils.isEmpty(slot_ID)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            } else {
                EvvitraTopOnInitManager initManager = EvvitraTopOnInitManager.getInstance();
                initManager.initSDKConfig(context.getApplicationContext(), tabParams, mUserId);

                LogEvvitraDemo.e("EvvitraTopOnSplashAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
                try {
                    startLoad(context, placementId);
                } catch (Throwable e) {
                    LogEvvitraDemo.e("EvvitraTopOnSplashAdapter startBid Throwable=" + e.getMessage());
                    if (mBiddingListener != null) {
                        // The failed bid carries the throwable's message and no cached ad object.
                        mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
    }

    /**
     * Requests a 1080x1920 slot at image scale 2. Each call creates a new EvvitraSplashAd and
     * overwrites the field.
     */
    private void startLoad(Context context, String slot_ID) {

        // A throwable while building or starting the ad is printed and swallowed, so neither
        // listener hears about it.
        try {
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter startLoad");
            EvvitraSlotConfig config = new EvvitraSlotConfig.Builder()
                    .setSlotID(slot_ID)
                    .setSize(1080, 1920)
                    .setImageScale(2)
                    .build();
            // Built from the context handed in, which on both paths is the caller's context rather
            // than the application context.
            evvitraSplashAd = new EvvitraSplashAd(context, config);
            evvitraSplashAd.setEvvitraSplashListener(new EvvitraSplashListener() {

                @Override
                public void onSplashAdLoaded(double price) {
                    // Order matters: data-loaded first, then the ready flag, then the bid result,
                    // then cache-loaded, so isAdReady already returns true when TopOn handles the
                    // bid or cache callbacks.
                    try {
                        LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  onAdLoadSuccess" + price);
                        if (mLoadListener != null) {
                            mLoadListener.onAdDataLoaded();
                        }
                        isAdLoaded = true;
                        if (mBiddingListener != null) {
                            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.USD;
                            // The Evvitra price is passed through unchanged in USD, with an empty
                            // token and no cached ad object.
                            ATBiddingResult atBiddingResult = ATBiddingResult.success(price, "", new ATBiddingNotice() {
                                // Win, loss and display notices are only logged; nothing is
                                // forwarded to the SDK.
                                @Override
                                public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> params) {
                                    LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  notifyBidWin costPrice=" + costPrice + " secondPrice=" + secondPrice);
                                }

                                @Override
                                public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                    return null;
                                }

                                @Override
                                public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> params) {
                                    LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  notifyBidLoss lossCode=" + lossCode + " winPrice=" + winPrice);
                                }

                                @Override
                                public void notifyBidDisplay(boolean isWinner, double displayPrice) {
                                    LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  notifyBidDisplay isWinner=" + isWinner + " displayPrice=" + displayPrice);
                                }
                            }, currency);
                            // The null second argument means no ad object is cached with the bid.
                            mBiddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onSplashAdFailedToLoad(EvvitraAdError error) {
                    // Load failures reach both listeners and leave the ready flag false. The
                    // bidding side gets a failed bid with the description, and the load side gets
                    // code and description as strings; for example, code 1001 becomes "1001".
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnSplashAdapter  onAdLoadFailure").append(error.getCode()).append(error.getDesc()).toString());
                    if (mBiddingListener != null) {
                        mBiddingListener.onC2SBidResult(ATBiddingResult.fail(error.getDesc()));
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("" + error.getCode(), "" + error.getDesc());
                    }
                }


                @Override
                public void onSplashAdShowFailure(EvvitraAdError error) {
                    LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  onAdShowFailure");
                    if (mImpressionListener != null) {
                        // Show failures are reported under TopOn code "4006", with the Evvitra code
                        // and platform message as details.
                        mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "" + error.getCode(), error.getPlatformMSG()));
                    }
                }


                @Override
                public void onSplashAdClick() {
                    // Click, impression and close are each forwarded to the impression listener
                    // only when TopOn has set one; otherwise they are just logged.
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnSplashAdapter  onAdClick (mImpressionListener != null)=").append(mImpressionListener != null).toString());
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdClicked();
                    }
                }

                @Override
                public void onSplashAdImpression() {
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnSplashAdapter  onAdExposure (mImpressionListener != null)=").append(mImpressionListener != null).toString());
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdShow();
                    }
                }

                @Override
                public void onSplashAdClose() {
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnSplashAdapter  onAdClose (mImpressionListener != null)=").append(mImpressionListener != null).toString());
                    if (mImpressionListener != null) {
                        mImpressionListener.onSplashAdDismiss();
                    }
                }
            });
            // loadAd starts the request, and its results come back through the listener set above.
            evvitraSplashAd.loadAd();
            // Clearing the flag after loadAd keeps a value left true by an earlier ad from marking
            // this new request ready.
            isAdLoaded = false;
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter loadSplash");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAdReady() {
        // Ready needs both a live ad object and a completed load; after destory the object is
        // null, so this returns false even if the flag is still true.
        if (evvitraSplashAd != null && isAdLoaded) {
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter  isAdReady() return true");
        } else {
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter isAdReady=false");
        }

        return evvitraSplashAd != null && isAdLoaded;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter show");
            // Shows whatever ad object exists without checking the ready flag; with no object the
            // call does nothing.
            if (this.evvitraSplashAd != null) {
                this.evvitraSplashAd.showAd(activity, container);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        try {
            LogEvvitraDemo.e("EvvitraTopOnSplashAdapter destory");
            // Destroys the SDK ad and drops the reference, so a repeat call does nothing and
            // isAdReady turns false.
            if (this.evvitraSplashAd != null) {
                this.evvitraSplashAd.destroy();
                this.evvitraSplashAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Network name, SDK version and consent are all delegated to the shared init manager
     * singleton.
     */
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
    public boolean setUserDataConsent(Context context, boolean requestConsentResult, boolean euTraffic) {
        return EvvitraTopOnInitManager.getInstance().setUserDataConsent(context, requestConsentResult, euTraffic);
    }


}
