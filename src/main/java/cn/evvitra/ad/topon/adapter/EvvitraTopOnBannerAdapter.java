/*
 * Connects a banner ad network to the TopOn (AnyThink) mediation SDK as a custom banner adapter.
 * There are two ways in. loadCustomNetworkAd handles plain loads and startBiddingRequest handles
 * client-side bidding by way of startBid. Both check the context and serverExtras, read "slot_id",
 * initialise the network SDK through the EvvitraTopOnInitManager singleton, read an optional
 * "size" extra and then call startLoad. startLoad builds a fresh EvvitraBannerAd and maps its
 * callbacks onto TopOn's load, bidding and impression listeners before starting the load.
 * getBannerView and isAdReady read the view and the isAdLoaded flag that this leaves behind, and
 * destory detaches and releases the view.
 */
package cn.evvitra.ad.topon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.evvitra.ad.total.mix.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.total.mix.core.banner.EvvitraBannerListener;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;

/**
 * TOPON适配器 banner
 */
public class EvvitraTopOnBannerAdapter extends CustomBannerAdapter {
    /**
     * Only onBannerAdLoaded sets this to true, and every startLoad sets it to false after calling
     * loadAd. It is read only together with adView in isAdReady.
     */
    public boolean isAdLoaded;
    /**
     * startLoad replaces this with a new instance and destory sets it to null. getBannerView
     * returns it unchecked, so TopOn can receive null before any load or after destory.
     */
    private EvvitraBannerAd adView;
    /* 广告位ID */
    private String placementId = "";

    @Override
    public View getBannerView() {
        LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnBannerAdapter getBannerView=").
                append(adView==null).toString());
        return adView;
    }

    @Override
    public boolean isAdReady() {
        LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnBannerAdapter  isAdReady() isAdLoaded=")
                .append(isAdLoaded).toString());
        // Both parts must hold. A view that has not reported a load gives false, and so does a
        // leftover true flag after destory has cleared the view.
        boolean isReady = adView != null && isAdLoaded;
        if(isReady){
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  isAdReady() return true");
        } else {
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter isAdReady=false");
        }
        return isReady;
    }

    /**
     * 竞价
     */
    private void startBid(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Anything thrown outside the inner request block is only printed. That includes the init
        // call, and in that case no listener hears about the failure.
        try {
            if (context == null || serverExtras == null) {
                // A missing context or missing serverExtras stops the request before any SDK work.
                // The shared helper in EvvitraTopOnConstants reports it through mBiddingListener
                // and mLoadListener.
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener,
                        "The context or serverExtra of Evvitra can not be null");
                return;
            }
            //广告位ID
            placementId = EvvitraTopOnConstants.getStringByMap(serverExtras, "slot_id");
            // An empty or missing slot id ends the request here. Only a non-empty id reaches
            // initSDKConfig, which initialises the SDK with the application context and sets
            // mUserId before the ad is built.
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
                return;
            }
            //初始化广告
            EvvitraTopOnInitManager.getInstance().initSDKConfig(context.getApplicationContext(), serverExtras, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter startBiddingRequest placementId=" + placementId+"  this="+this);
            //广告请求
            try {
                // size stays "" when the key is absent or maps to null. Any other value is turned
                // into text with toString, so the string "300x250" or an object printing as that
                // text both reach startLoad unchanged.
                String size = "";
                boolean hasSize = serverExtras.containsKey("size");
                if (hasSize) {
                    Object sizeObj = serverExtras.get("size");
                    if (sizeObj != null) size = sizeObj.toString();
                }
                LogEvvitraDemo.e("EvvitraTopOnBannerAdapter size=" + size);
                startLoad(context, placementId, size, mBiddingListener);
            } catch (Throwable e) {
                // startLoad catches its own throws, so only errors raised in this block outside
                // that call arrive here. They are turned into a failed bid when a bidding listener
                // exists.
                LogEvvitraDemo.e("EvvitraTopOnBannerAdapter startBid Throwable=" + e.getMessage());
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBidResult(ATBiddingResult.fail(e.getMessage()));
                }
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Both request paths share this method. loadCustomNetworkAd passes null for biddingListener,
     * so for those loads only mLoadListener and mImpressionEventListener hear the outcome.
     */
    private void startLoad(Context context, String placementId, String size, ATBiddingListener biddingListener) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter startLoad");
            // The size defaults to 320x50, and the switch changes it only for four exact strings.
            // For example, "300x250" gives 300 by 250 and "320x90" keeps width 320 with height 90.
            // "320x50", "" and anything unmatched such as "320X50" keep the defaults.
            int width = 320;
            int height = 50;
            if (size != null) {
                //根据size 进行判断 固定的尺寸
                switch (size) {
                    case "320x250": {
                        height = 250;
                    } break;
                    case "320x50": {

                    } break;
                    case "300x250": {
                        width = 300;
                        height = 250;
                    } break;
                    case "320x90": {
                        height = 90;
                    } break;
                    case "320x480": {
                        height = 480;
                    } break;
                }
            }

            // The width and height chosen above reach the network only through this slot config,
            // which is built before the ad object that uses it.
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(placementId)//设置广告位ID
                    .setSize(width, height)//设置尺寸
                    .setImageScale(4)//设置广告图片的拉伸方式
                    .build();

            //banner
            adView = new EvvitraBannerAd(context, evvitraSlotConfig);
            // The listener is attached before loadAd, so every callback the load produces goes
            // through this mapping.
            adView.setEvvitraBannerListener(new EvvitraBannerListener() {
                @Override
                public void onBannerAdFailedToLoad(EvvitraAdError evvitraAdError) {
                    LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnBannerAdapter  onAdLoadFailure").
                            append(evvitraAdError.getCode()).append(evvitraAdError.getDesc()).toString());
                    // A failure sends the description as a failed bid. The load listener gets the
                    // numeric code as text (code 204 becomes "204") plus the description.
                    // isAdLoaded is not touched, so it keeps the false set by startLoad.
                    if (biddingListener != null) {
                        biddingListener.onC2SBidResult(ATBiddingResult.fail(evvitraAdError.getDesc()));
                    }
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError(evvitraAdError.getCode() + "", LogStringBuilder.startBuilder("").
                                append(evvitraAdError.getDesc()).toString());
                    }
                }

                @Override
                public void onBannerAdClicked() {
                    LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  onAdClick");
                    // Click, close and impression are forwarded only when TopOn has set
                    // mImpressionEventListener; otherwise they are just logged.
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClicked();
                    }
                }

                @Override
                public void onBannerAdClosed() {
                    LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  onAdClose");
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdClose();
                    }
                }

                @Override
                public void onBannerAdImpression() {
                    LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  onBannerAdShow");
                    if (mImpressionEventListener != null) {
                        mImpressionEventListener.onBannerAdShow();
                    }
                }

                @Override
                public void onBannerAdLoaded(double price) {
                    try {
                        LogEvvitraDemo.e(new StringBuilder().append("EvvitraTopOnBannerAdapter  onAdLoadSuccess").append(price)
                                .append(" (biddingListener != null)=").append(biddingListener != null)
                                .toString());
                        // The flag is set before any listener is notified, so an isAdReady call
                        // made from inside those callbacks already returns true while adView is
                        // set.
                        isAdLoaded = true;
                        if (mLoadListener != null) {
                            // The banner has no separate caching step here, so data-loaded and
                            // cache-loaded are reported back to back.
                            mLoadListener.onAdDataLoaded();
                        }
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                        if (biddingListener != null) {
                            // The price from the network becomes a successful bid in USD, with an
                            // empty string as the second argument and null as the cached object.
                            // The notice callbacks below only log win, loss and display.
                            biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, "", new ATBiddingNotice() {
                                @Override
                                public ATAdConst.CURRENCY getNoticePriceCurrency() {
                                    return null;
                                }

                                @Override
                                public void notifyBidDisplay(boolean isWinner, double displayPrice) {
                                    LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  notifyBidDisplay isWinner=" + isWinner + " displayPrice=" + displayPrice);
                                }

                                @Override
                                public void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e("EvvitraTopOnBannerAdapter  notifyBidLoss lossCode=" + lossCode + " winPrice=" + winPrice);
                                }

                                @Override
                                public void notifyBidWin(double costPrice, double secondPrice, Map<String, Object> map) {
                                    LogEvvitraDemo.e(new StringBuilder().append("EvvitraTopOnBannerAdapter  notifyBidWin costPrice=")
                                            .append(costPrice).append(" secondPrice=").append(secondPrice)
                                            .append(" (null != adView)=").append(null != adView)
                                            .toString());

                                }

                            }, ATAdConst.CURRENCY.USD), null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            adView.loadAd();
            // Each new request clears the ready flag left over from an earlier load.
            isAdLoaded = false;
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter loadBanner");
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        try{
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter destory");
            // The listener is removed before destroy so that late callbacks from the old ad stop
            // reaching TopOn. Nulling adView then makes getBannerView return null and isAdReady
            // return false.
            if (adView != null) {
                adView.setEvvitraBannerListener(null);
                adView.destroy();
                adView = null;
            }
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
    }

    /**
     * 获取sdk网络名
     *
     * @return 网络名
     */
    @Override
    public String getNetworkName() {
        // Name and version come from the shared init manager, so the banner and feed adapters
        // report the same values.
        return EvvitraTopOnInitManager.getInstance().getNetworkName();
    }

    /**
     * @return 广告位ID
     */
    @Override
    public String getNetworkPlacementId() {
        // Holds the slot id read by the most recent request, or "" if no request has run yet.
        return placementId;
    }

    /**
     * 获取sdk版本号
     *
     * @return 版本号
     */
    @Override
    public String getNetworkSDKVersion() {
        return EvvitraTopOnInitManager.getInstance().getNetworkVersion();
    }

    /**
     * Runs the same context, serverExtras and slot checks as startBid, but it has no
     * throw-to-bid-failure branch, and any throw is only printed.
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        try {
            if (context == null || serverExtras == null) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener,
                        "The context or serverExtra of Evvitra can not be null");
                return;
            }
            //广告位ID
            placementId = EvvitraTopOnConstants.getStringByMap(serverExtras, "slot_id");
            if (TextUtils.isEmpty(placementId)) {
                EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener,
                        "The slot_ID of Evvitra can not be null.");
                return;
            }
            //初始化广告
            EvvitraTopOnInitManager.getInstance().initSDKConfig(context.getApplicationContext(), serverExtras, mUserId);
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter loadCustomNetworkAd");
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter unit_id = " + placementId+" this="+this);
            //广告请求
            String size = "";
            // The "size" extra is read the same way as in startBid: absent or null gives "",
            // otherwise its toString text is used.
            boolean hasS = serverExtras.containsKey("size");
            if (hasS) {
                Object sizeObj = serverExtras.get("size");
                if (sizeObj != null) size = sizeObj.toString();
            }
            LogEvvitraDemo.e("EvvitraTopOnBannerAdapter size=" + size);
            // A null bidding listener makes startLoad report results only through mLoadListener.
            startLoad(context, placementId, size, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置GDPR
     * @param context 上下文
     * @param consent 提供用户数据的知情同意
     * @param isEUTraffic 是否为欧盟流量
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        // GDPR handling is delegated to the init manager so that every format applies the same
        // consent rule.
        return EvvitraTopOnInitManager.getInstance().setUserDataConsent(context, consent, isEUTraffic);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras,
                                       Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        startBid(context, serverExtras, localExtras);
        // This returns true even when startBid rejects the request; rejections and load results
        // arrive through the listeners instead.
        return true;
    }

}
