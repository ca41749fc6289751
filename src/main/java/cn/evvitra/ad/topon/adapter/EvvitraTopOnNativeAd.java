/*
 * Loads one Evvitra native ad and exposes it to TopOn as a custom native ad. loadAd builds a 300
 * by 200 slot config and starts the Evvitra load. On success it stores the advert, its data and
 * its media view in fields, reports the price as a USD bid and hands this instance to TopOn as the
 * cached ad. The getters then read the stored data, falling back to empty text, null or superclass
 * values before a load has succeeded. prepare relies on a successful load, because it registers
 * TopOn's click views on the stored advert; destroy releases that advert.
 */
package cn.evvitra.ad.topon.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeADEventListener;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdData;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeAd;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

/**
 * TopOn custom native ad backed by one loaded Evvitra advert. On success, this same instance is
 * handed to TopOn as the cached ad.
 */
public class EvvitraTopOnNativeAd extends CustomNativeAd implements EvvitraTopBaseNative {
    private Context context;
    /**
     * Set from the load-success callback; prepare registers click views on it, and destroy
     * releases and nulls it.
     */
    private EvvitraNativeAdvert evvitraNativeAdvert;
    /**
     * Source for the title, icon, image, logo and native type; null until a load succeeds with
     * non-null data.
     */
    private EvvitraNativeAdData evvitraNativeAdData;
    /**
     * Media view taken from the advert at load time and returned as-is by getAdMediaView.
     */
    private View evvitraNativeMedia;

    /**
     * Holds this instance so that the anonymous load listener can pass the outer ad to TopOn; it
     * is assigned before the load starts.
     */
    private EvvitraTopOnNativeAd evvitraTopOnNativeAd;

    @Override
    public void loadAd(Context context, String placementId, ATBiddingListener mBiddingListener, ATCustomLoadListener mLoadListener) {
        try {
            this.context = context;
            LogEvvitraDemo.e("EvvitraTpoOnNativeAd  placementId=" + placementId);
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(placementId)
                    .setSize(300, 200).setImageScale(2)
                    .build();
            evvitraTopOnNativeAd = this;
            // The request object is referenced only locally here; what the class keeps is the
            // advert delivered on success.
            EvvitraNativeAd evvitraNativeAd = new EvvitraNativeAd(context, evvitraSlotConfig);
            evvitraNativeAd.loadAd(new EvvitraNativeADListener() {
                @Override
                public void onAdLoadFailure(EvvitraAdError error) {
                    LogEvvitraDemo.e("EvvitraTpoOnNativeAd onAdLoadFailure=:" + error.getFullErrorInfo());
                    if (mLoadListener != null) {
                        // A load failure reaches only the load listener; the bidding listener is
                        // not called on this path.
                        mLoadListener.onAdLoadError(error.getCode(), error.getDesc());
                    }
                }

                @Override
                public void onAdLoadSuccess(EvvitraNativeAdvert advert) {
                    try {
                        LogEvvitraDemo.e("EvvitraTpoOnNativeAd  onAdLoadSuccess");
                        evvitraNativeAdvert = advert;
                        // If the advert or its data is null, the fields stay partly filled and no
                        // listener is called.
                        if (evvitraNativeAdvert != null) {
                            evvitraNativeAdData = evvitraNativeAdvert.getEvvitraNativeAdData();
                            if (evvitraNativeAdData != null) {
                                LogEvvitraDemo.e("EvvitraTpoOnNativeAd  onAdLoadSuccess " + evvitraNativeAdData.getPrice());
                                double price = evvitraNativeAdData.getPrice();
                                LogEvvitraDemo.e("EvvitraTpoOnNativeAd evvitraNativeAdvert evvitraNativeAdData.getEvvitraNativeType()=" + evvitraNativeAdData.getEvvitraNativeType());
                                LogEvvitraDemo.e("EvvitraTpoOnNativeAd  onAdRenderSuccess " + price);
                                // The media view is captured only when the ad data is non-null.
                                evvitraNativeMedia = advert.getMediaView();
                                if (mBiddingListener != null) {
                                    ATBiddingResult mBiddingResult = ATBiddingResult.success(price, "", new ATBiddingNotice() {
                                        @Override
                                        public void notifyBidLoss(String lossReason, double winPrice, Map<String, Object> map) {
                                            LogEvvitraDemo.e("EvvitraTpoOnNativeAd  notifyBidLoss lossCode=" + lossReason + " winPrice=" + winPrice);
                                        }

                                        @Override
                                        public void notifyBidDisplay(boolean winnerDisplay, double ePrice) {
                                            LogEvvitraDemo.e("EvvitraTpoOnNativeAd  notifyBidDisplay isWinner=" + winnerDisplay + " displayPrice=" + ePrice);
                                        }

                                        @Override
                                        public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                            return null;
                                        }

                                        @Override
                                        public void notifyBidWin(double winPrice, double secondPrice, Map<String, Object> map) {
                                            LogEvvitraDemo.e("EvvitraTpoOnNativeAd  notifyBidWin costPrice=" + winPrice + " secondPrice=" + secondPrice);
                                        }
                                    }, ATAdConst.CURRENCY.USD);
                                    // This instance goes with the bid result as the cached ad, so
                                    // TopOn reads the getters below from it.
                                    mBiddingListener.onC2SBiddingResultWithCache(mBiddingResult, evvitraTopOnNativeAd);
                                }

                                if (null != mLoadListener) {
                                    mLoadListener.onAdDataLoaded();
                                }
                                if (null != mLoadListener) {
                                    // The same instance is given as the cached ad to the load
                                    // listener, after onAdDataLoaded.
                                    mLoadListener.onAdCacheLoaded(evvitraTopOnNativeAd);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAdFrom() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getAdFrom");
        return super.getAdFrom();
    }

    @Override
    public String getTitle() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getTitle");
        // Before a successful load this returns an empty string instead of null.
        if (evvitraNativeAdData != null) {
            return evvitraNativeAdData.getTitle();
        }
        return "";
    }

    @Override
    public String getDescriptionText() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getDescriptionText");
        // Always empty, whatever the loaded data holds.
        return "";
    }

    @Override
    public String getIconImageUrl() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getIconImageUrl");
        if (evvitraNativeAdData != null) {
            // The brand URL from the ad data is what TopOn receives as the icon image.
            return evvitraNativeAdData.getBrandUrl();
        }
        return "";
    }

    @Override
    public String getMainImageUrl() {
        try {
            LogEvvitraDemo.e("EvvitraTpoOnNativeAd getMainImageUrl");
            if (evvitraNativeAdData != null) {
                // The first entry of the image list becomes the main image. An empty or missing
                // list, or a failing cast, falls back to the superclass value.
                if (evvitraNativeAdData.getImgList() != null && evvitraNativeAdData.getImgList().size() > 0) {
                    return (String) evvitraNativeAdData.getImgList().get(0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.getMainImageUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getAdLogo");
        // Null until a load succeeds, and then whatever bitmap the ad data holds.
        if (evvitraNativeAdData != null) return evvitraNativeAdData.getLogoBitmap();
        return null;
    }

    @Override
    public View getAdMediaView(Object... view) {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getAdMediaView");
        // Null until a successful load stores the advert's media view.
        return evvitraNativeMedia;
    }

    @Override
    public String getCallToActionText() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getCallToActionText");
        // A fixed label, independent of the loaded ad.
        return "Get";
    }

    @Override
    public boolean isNativeExpress() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd isNativeExpress");
        return false;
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
    public ViewGroup getCustomAdContainer() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd getCustomAdContainer");
        return super.getCustomAdContainer();
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        // The superclass prepare runs first. The Evvitra exposure and click events are then mapped
        // onto notifyAdImpression and notifyAdClicked.
        super.prepare(view, atNativePrepareInfo);
        try {
            LogEvvitraDemo.e("EvvitraTpoOnNativeAd prepare");
            // Without prepare info no views are registered, so Evvitra exposure and click events
            // are never turned into TopOn notifications.
            if (atNativePrepareInfo != null) {
                evvitraNativeAdvert.registerNativeView(atNativePrepareInfo.getClickViewList(), new EvvitraNativeADEventListener() {
                    @Override
                    public void onExposure() {
                        LogEvvitraDemo.e("EvvitraTpoOnNativeAd onExposure");
                        notifyAdImpression();
                    }

                    @Override
                    public void onClick() {
                        LogEvvitraDemo.e("EvvitraTpoOnNativeAd onClick");
                        notifyAdClicked();
                    }
                });
            }
            // native type 4 marks the ad source as video ("1"), otherwise image ("2")
            if (4 == evvitraNativeAdData.getEvvitraNativeType()) {
                mAdSourceType = "1";
                LogEvvitraDemo.e("EvvitraTpoOnNativeAd setAdVideoListener ");
            } else {
                mAdSourceType = "2";
            }
        } catch (Throwable e) {
            // Any error here, including a call made before the advert or its data is stored, is
            // only printed after the superclass prepare has already run.
            e.printStackTrace();
        }
    }


    @Override
    public void destroy() {
        LogEvvitraDemo.e("EvvitraTpoOnNativeAd destroy");
        try {
            // The advert is released and nulled once, so a second destroy call does nothing; the
            // stored data and media view fields are left as they are.
            if (evvitraNativeAdvert != null) {
                evvitraNativeAdvert.destroy();
                evvitraNativeAdvert = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
