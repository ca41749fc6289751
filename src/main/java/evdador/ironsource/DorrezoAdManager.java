/*
 * Wraps the Dorrezo SDK's interactive ad. init reads an app key from remote config, installs one
 * listener and starts the SDK. isReady and showInteractive call init lazily and then check a
 * remote placement id before asking the SDK. showInteractive stores a fresh pull id, the placement
 * and the caller's title in static fields. The listener's open, click and close callbacks read
 * those fields back through getAdInfo when they report ad_show, ad_click and ad_close. The SDK's
 * init callbacks also write the initialized flag.
 */
package evdador.ironsource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.EventReporter;
import app.helper.Logger;
import app.helper.UserSession;

import java.util.UUID;

public class DorrezoAdManager {
    public static final String SOURCE = "okspin";

    /**
     * pullId, title and placementId are null until the first successful showInteractive, and each
     * later show overwrites them, so events always describe the most recent open.
     */
    public static String pullId;
    public static String title;
    public static String placementId;
    public static String lastKey = "";
    /**
     * Set to true right after initSDK is called and again on onInitSuccess; onInitFailed sets it
     * back to false so the next isReady or showInteractive runs init again.
     */
    public static boolean initialized;

    /**
     * Returns early once initialized, or while the remote app key is empty, so callers may invoke
     * it repeatedly and it keeps retrying until a key is available.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        String key = AdManager.getRemoteValue("okspin.app_key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The listener is installed before initSDK, so it is already in place for the init result
        // callbacks.
        registerListener();
        Dorrezo.debug(Logger.isDebugEnabled());
        // The user id is passed only when the session has a non-empty one.
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            Dorrezo.setUserId(UserSession.getUserId());
        }
        Dorrezo.initSDK(key);
        initialized = true;
    }

    /**
     * Returns false whenever the remote placement id is empty, even after init; otherwise it
     * returns the SDK's readiness for that placement.
     */
    public static boolean isReady() {
        if (!initialized) {
            init();
        }
        String key = AdManager.getRemoteValue("okspin.placement_id");
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return Dorrezo.isInteractiveReady(key);
    }

    public static void setUserId(String userId) {
        Dorrezo.setUserId(userId);
    }

    /**
     * Returns true only when the SDK was asked to open the ad. The title is not passed to the SDK;
     * it is kept only for the reported events.
     */
    public static boolean showInteractive(String title) {
        if (!initialized) {
            init();
        }
        String key = AdManager.getRemoteValue("okspin.placement_id");
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (!Dorrezo.isInteractiveReady(key)) {
            return false;
        }
        // These fields are set before openInteractive because onInteractiveOpen reads them through
        // getAdInfo.
        DorrezoAdManager.pullId = UUID.randomUUID().toString();
        DorrezoAdManager.placementId = key;
        DorrezoAdManager.title = title;
        Dorrezo.openInteractive(key);
        return true;
    }

    public static void registerListener() {
        Dorrezo.setListener(new Dorrezo.DorrezoListener() {
            @Override
            public void onIconReady(String s) {

            }

            @Override
            public void onIconLoadFailed(String s, DorrezoError error) {

            }

            @Override
            public void onIconShowFailed(String s, DorrezoError error) {

            }

            @Override
            public void onIconClick(String s) {

            }

            @Override
            public void onInitSuccess() {
                initialized = true;
            }

            @Override
            public void onInitFailed(DorrezoError e) {
                // Clearing the flag makes the next isReady or showInteractive call run init again,
                // which re-installs the listener and calls initSDK again.
                initialized = false;
            }

            @Override
            public void onGSpaceOpen(String s) {

            }

            @Override
            public void onGSpaceClose(String s) {

            }

            @Override
            public void onGSpaceOpenFailed(String s, DorrezoError error) {

            }

            @Override
            public void onInteractiveOpen(String s) {
                EventReporter.reportEvent("ad_show", 0, getAdInfo());
            }

            @Override
            public void onUserInteraction(String key, String event) {
                // Only the INTERACTIVE_CLICK event is reported as a click; every other interaction
                // event is ignored.
                if ("INTERACTIVE_CLICK".equals(event)) {
                    EventReporter.reportEvent("ad_click", 0, getAdInfo());
                }
            }

            @Override
            public void onInteractiveClose(String s) {
                EventReporter.reportEvent("ad_close", 0, getAdInfo());
            }

            @Override
            public void onInteractiveOpenFailed(String s, DorrezoError dorrezoError) {

            }

            @Override
            public void onOfferWallOpen(String s) {

            }

            @Override
            public void onOfferWallClose(String s) {

            }

            @Override
            public void onOfferWallOpenFailed(String s, DorrezoError dorrezoError) {

            }
        });
    }

    /**
     * ad_type is always reported as APPOPEN for this ad, and SOURCE fills both src and src_sub.
     */
    public static JSONObject buildAdInfo() {
        JSONObject message = new JSONObject();
        message.put("pull_id", DorrezoAdManager.pullId);
        message.put("src", DorrezoAdManager.SOURCE);
        message.put("ad_type",  YcSdkOversea.AD_TYPE.APPOPEN);
        message.put("placement_id", DorrezoAdManager.placementId);
        message.put("src_sub", DorrezoAdManager.SOURCE);
        message.put("title", DorrezoAdManager.title);
        return message;
    }

    /**
     * Each call builds a new JSONObject, so no two reported events share one payload object.
     */
    public static JSONObject getAdInfo() {
        return buildAdInfo();
    }
}
