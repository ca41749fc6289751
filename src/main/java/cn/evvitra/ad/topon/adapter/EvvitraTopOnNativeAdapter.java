/*
 * Adapts the Evvitra native ad SDK to TopOn's custom native network. Both the plain load entry and
 * the bidding entry check the context, the server extras and the slot id, initialise the shared
 * SDK manager, read the auto-play and express flags, then hand off to startLoad to build the
 * chosen loader. A failed check is reported through EvvitraTopOnConstants.onAdLoadErrorCalled with
 * both listeners, and nothing is loaded. The slot id and flags live in fields, so
 * getNetworkPlacementId reports the latest request's slot and evvitraTopBaseNative holds only the
 * newest loader.
 */
package cn.evvitra.ad.topon.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.Map;

/**
 * Native adapter that picks, per request, between EvvitraTopOnFeedAd (express: a rendered view)
 * and EvvitraTopOnNativeAd (self-rendered assets) from the "native_express" server extra.
 */
public class EvvitraTopOnNativeAdapter extends CustomNativeAdapter {
    /**
     * Starts as an empty string, so getNetworkPlacementId returns "" rather than null before any
     * request stores a slot id.
     */
    private String placementId = "";
    /**
     * Loader from the most recent startLoad call; destory clears this reference.
     */
    private EvvitraTopBaseNative evvitraTopBaseNative;
    /**
     * Stays false unless the extra's string form parses as true under Boolean.parseBoolean, so
     * "TRUE" or Boolean.TRUE give true while "1" gives false.
     */
    private boolean isAutoPlay = false;//是否自动播放
    /**
     * Set on each load or bid request from the "native_express" extra; false on a fresh adapter.
     */
    public boolean isNativeExpress;


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A null context or extras map is reported through the shared error helper to both
        // listeners, and the method returns before any SDK work.
        if (context == null || serverExtra == null) {
            EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The context or serverExtra of Evvitra can not be null");
            return;
        }

        placementId = EvvitraTopOnConstants.getStringByMap(serverExtra, "slot_id");
        // Both a null and an empty slot id stop the load here, because TextUtils.isEmpty treats
        // them the same.
        if (TextUtils.isEmpty(placementId)) {
            EvvitraTopOnConstants.onAdLoadErrorCalled(true, mBiddingListener, mLoadListener, "The slot_ID of Evvitra can not be null.");
            return;
        }

        // The SDK config is initialised before startLoad, so the loader is created afterwards; the
        // application context is passed instead of the caller's context.
        EvvitraTopOnInitManager.getInstance().initSDKConfig(context.getApplicationContext(), serverExtra, mUserId);
        LogEvvitraDemo.e("EvvitraTopOnNativeAdapter loadCustomNetworkAd");
        LogEvvitraDemo.e("EvvitraTopOnNativeAdapter unit_id = " + placementId + " this=" + this);
        try {
            // Each key is parsed in its own try, so a bad auto-play value cannot stop the express
            // flag from being read.
            try {
                if (serverExtra.get(CustomNativeAd.IS_AUTO_PLAY_KEY) != null) {
                    Object o = serverExtra.get(CustomNativeAd.IS_AUTO_PLAY_KEY);
                    if (o != null) {
                        isAutoPlay = Boolean.parseBoolean(o.toString());
                    }
                }
            } catch (Exception e) {
                LogEvvitraDemo.e("EvvitraTopOnNativeAdapter loadCustomNetworkAd IS_AUTO_PLAY_KEY Exception=" + e);
            }
            try {
                // Only the exact String "1" selects express: an Integer 1, "true" or a missing key
                // all give false, so the self-rendered loader is used.
                Object o2 = serverExtra.get("native_express");
                isNativeExpress = "1".equals(o2);
            } catch (Exception e) {
                LogEvvitraDemo.e("EvvitraTopOnNativeAdapter loadCustomNetworkAd NATIVE_EXPRESS_KEY Exception=" + e);
            }
        } catch (Throwable e) {
            LogEvvitraDemo.e("EvvitraTopOnNativeAdapter loadCustomNetworkAd Throwable=" + e.getMessage());
            if (null != mBiddingListener) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
            }
        }
        // If a parse threw, the flags keep their earlier values, which are false on a fresh
        // adapter.
        startLoad(context, placementId, isNativeExpress);
    }

    /**
     * 竞价请求广告
     */
    private void startBid(Context context, Map<String, Object> mServerExtra, Map<String, Object> mLocalExtra) {
        // The outer try only prints the stack trace, so a throw from the checks or the init call
        // reaches no listener.
        try {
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
            LogEvvitraDemo.e("EvvitraTopOnNativeAdapter startBiddingRequest placementId=" + placementId + " this=" + this);
            try {
                try {
                    if (mServerExtra.get(CustomNativeAd.IS_AUTO_PLAY_KEY) != null) {
                        Object o = mServerExtra.get(CustomNativeAd.IS_AUTO_PLAY_KEY);
                        if (o != null) {
                            isAutoPlay = Boolean.parseBoolean(o.toString());
                        }
                    }
                } catch (Exception e) {
                    LogEvvitraDemo.e("EvvitraTopOnNativeAdapter startBiddingRequest IS_AUTO_PLAY_KEY Exception=" + e);
                }
                try {
                    Object o2 = mServerExtra.get("native_express");
                    isNativeExpress = "1".equals(o2);
                } catch (Exception e) {
                    LogEvvitraDemo.e("EvvitraTopOnNativeAdapter startBiddingRequest NATIVE_EXPRESS_KEY Exception=" + e);
                }
                // Here startLoad sits inside the try whose catch reports a failed bid result,
                // unlike the plain load entry.
                startLoad(context, placementId, isNativeExpress);
            } catch (Throwable e) {
                LogEvvitraDemo.e("EvvitraTopOnNativeAdapter startBid Throwable=" + e.getMessage());
                if (null != mBiddingListener) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(e.getMessage()), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call replaces evvitraTopBaseNative with a new loader. Both loaders get the same bidding
     * and load listeners, so one path serves direct loads and bidding alike.
     */
    private void startLoad(Context context, String placementId, boolean isNativeExpress) {
        try {
            LogEvvitraDemo.e("EvvitraTopOnNativeAdapter startLoad isNativeExpress=" + isNativeExpress + " (null==mBiddingListener)=" + (null == mBiddingListener) + " (null==mLoadListener)=" + (null == mLoadListener));
            // With express set, a feed loader that returns a rendered view is built; otherwise a
            // loader for self-rendered assets is built. Each gets the same placement id and both
            // listener fields.
            if (isNativeExpress) {
                evvitraTopBaseNative = new EvvitraTopOnFeedAd();
                evvitraTopBaseNative.loadAd(context, placementId, mBiddingListener, mLoadListener);
            } else {
                evvitraTopBaseNative = new EvvitraTopOnNativeAd();
                evvitraTopBaseNative.loadAd(context, placementId, mBiddingListener, mLoadListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        LogEvvitraDemo.e("EvvitraTopOnNativeAdapter destory");
        // Only this adapter's reference is cleared; the loader itself gets no call here.
        if (evvitraTopBaseNative != null) {
            evvitraTopBaseNative = null;
        }
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        return super.getNetworkInfoMap();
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
    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        // Consent goes to the shared init manager singleton, and its boolean result is returned as
        // is.
        return EvvitraTopOnInitManager.getInstance().setUserDataConsent(context, consent, isEUTraffic);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        startBid(context, serverExtra, localExtra);
        return true;
    }
}
