/*
 * Wraps the Tapjoy SDK's single "offer" placement in static state shared by all callers. connect
 * reads the SDK key from remote config and attaches the logged-in user id; once it succeeds, later
 * calls report success at once. initPlacement then binds the placement's listener to an activity
 * and, for a logged-in user, sets the Tapjoy user id, whose success callback requests content. The
 * listener's callbacks toggle contentReady, start a new pullId for each display, report show,
 * click and close events built by buildAdParams, and request fresh content after each close.
 * showOfferwall needs connect and initPlacement to have run first.
 */
package evdador.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.EventReporter;
import app.helper.Logger;
import app.helper.UserSession;

import java.util.Hashtable;
import java.util.UUID;

public class TapjoyOfferwall {
    /**
     * Passed to Tapjoy.getPlacement and reported as placement_id in every event.
     */
    public static final String placementName = "offer";
    public static final String sourceName = "tapjoy";
    public static TJPlacement placement;
    public static Activity activity;
    /**
     * Written only by connect's callbacks; showOfferwall and the user-id success callback check it
     * before touching the placement.
     */
    public static boolean connected;
    /**
     * Set in onContentReady and cleared in onContentShow; isPlacementReady asks the SDK placement
     * instead, so the two can disagree.
     */
    public static boolean contentReady;
    /**
     * Stays null until the first display; each onContentShow replaces it, so one display's show,
     * click and close events share an id.
     */
    public static String pullId;

    /**
     * Returns the value just stored.
     */
    public static boolean setContentReady(boolean contentReady) {
        TapjoyOfferwall.contentReady = contentReady;
        return TapjoyOfferwall.contentReady;
    }

    public static boolean isContentReady() {
        return contentReady;
    }

    public static JSONObject getAdParams() {
        return buildAdParams();
    }

    /**
     * Builds a new object on each call. Before any display, pull_id is null; src and src_sub both
     * hold "tapjoy", and ad_type and title both hold "OFFERWALL".
     */
    public static JSONObject buildAdParams() {
        JSONObject adParams = new JSONObject();
        adParams.put("pull_id", pullId);
        adParams.put("src", sourceName);
        adParams.put("ad_type", YcSdkOversea.AD_TYPE.OFFERWALL.name());
        adParams.put("placement_id", placementName);
        adParams.put("src_sub", sourceName);
        adParams.put("title", YcSdkOversea.AD_TYPE.OFFERWALL.name());
        return adParams;
    }

    public static TJPlacement getPlacement() {
        return placement;
    }

    public static boolean isPlacementReady() {
        if (placement == null) return false;
        return placement.isContentReady();
    }

    public static void showOfferwall() {
        if (!connected) return;
        if (!contentReady) return;
        if (placement == null) return;
        placement.showContent();
    }

    /**
     * Calls the listener once per call: directly when already connected or when the key is empty,
     * otherwise from the Tapjoy connect callback.
     */
    public static void connect(Context context, YcResultListener listener) {
        if (connected) {
            listener.finish(YcResultListener.CodeEnum.SUCCESS, null);
            return;
        }
        String sdkKey = AdManager.getRemoteValue("tapjoy.sdk_key");
        if (TextUtils.isEmpty(sdkKey)) {
            Logger.logWarning("tapjoy.sdk_key is empty");
            listener.finish(YcResultListener.CodeEnum.FAIL, null);
            return;
        }

        // Logging is enabled only when debug logging is on, and the user id is added only for a
        // logged-in session.
        Hashtable<String, Object> options = new Hashtable<String, Object>();
        if (Logger.isDebugEnabled()) {
            options.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.setDebugEnabled(true);
        }
        if (UserSession.isLoggedIn()) {
            options.put("TJC_OPTION_USER_ID", UserSession.getUserId());
        }
        Tapjoy.connect(context, sdkKey, options, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Logger.logInfo("tapjoy connect success");
                connected = true;
                listener.finish(YcResultListener.CodeEnum.SUCCESS, null);
            }

            @Override
            public void onConnectFailure(int i, String s) {
                Logger.logWarning("tapjoy connect fail");
                connected = false;
                // enable logging if error
                options.put("TJC_OPTION_ENABLE_LOGGING", "true");
                listener.finish(YcResultListener.CodeEnum.FAIL, null);
            }
        });
    }

    /**
     * Replaces any earlier placement and listener. The only content request in this method comes
     * indirectly, from setUserId's success callback, so an anonymous user gets no request here.
     */
    public static void initPlacement(Activity activity) {
        TapjoyOfferwall.activity = activity;
        Tapjoy.setActivity(activity);
        placement = Tapjoy.getPlacement(placementName, new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement tjPlacement) {
                Logger.logInfo("tapjoy fill success");
            }

            @Override
            public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                Logger.logInfo("tapjoy no fill");
            }

            @Override
            public void onContentReady(TJPlacement tjPlacement) {
                setContentReady(true);
            }

            @Override
            public void onContentShow(TJPlacement tjPlacement) {
                setContentReady(false);
                // Assigned before the ad_show report so that event already carries the new id.
                pullId = UUID.randomUUID().toString();
                EventReporter.reportEvent("ad_show", 0, TapjoyOfferwall.getAdParams());
            }

            @Override
            public void onContentDismiss(TJPlacement tjPlacement) {
                EventReporter.reportEvent("ad_close", 0, TapjoyOfferwall.getAdParams());
                // Preloads the next offerwall after a close; its onContentReady marks content
                // ready again.
                getPlacement().requestContent();
            }

            // No purchase handling; the request is ignored.
            @Override
            public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

            }

            // Reward requests are ignored here as well.
            @Override
            public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

            }

            @Override
            public void onClick(TJPlacement tjPlacement) {
                EventReporter.reportEvent("ad_click", 0, TapjoyOfferwall.getAdParams());
            }
        });
        if (UserSession.isLoggedIn()) {
            setUserId(UserSession.getUserId());
        }
    }

    public static void setUserId(final String userId) {
        // Skips null or empty ids without calling the SDK.
        if (TextUtils.isEmpty(userId)) return;
        Tapjoy.setUserID(userId, new TJSetUserIDListener() {
            @Override
            public void onSetUserIDSuccess() {
                // Requests content only when connected and not already ready, so already-loaded
                // content is not requested twice.
                if (TapjoyOfferwall.connected && !TapjoyOfferwall.isContentReady() && TapjoyOfferwall.getPlacement() != null) {
                    TapjoyOfferwall.getPlacement().requestContent();
                }
            }

            @Override
            public void onSetUserIDFailure(String s) {
                Logger.logError("tapjoy setUserId error");
            }
        });
    }
}
