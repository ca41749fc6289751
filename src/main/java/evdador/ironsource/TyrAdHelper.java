/*
 * Reports show events for the "tyr" source. initSdk enables tracking only when both remote
 * credentials are present. Each trackShow then creates a fresh session id and sends an ad_show
 * event built from the static placementId and adTitle, which must be set before the call.
 */
package evdador.ironsource;

import android.content.Context;
import android.text.TextUtils;

import app.helper.EventReporter;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcSdkOversea;

import java.util.UUID;

public class TyrAdHelper {
    public final static String SOURCE_NAME = "tyr";

    public static boolean sdkReady;

    public static String sessionId;
    public static String placementId;
    public static String adTitle;

    public static void initSdk(final Context context) {
        if (sdkReady) {
            return;
        }

        String tyrApiKey = AdManager.getRemoteValue(SOURCE_NAME + ".api_key");
        String tyrApiSecret = AdManager.getRemoteValue(SOURCE_NAME + ".api_secret");

        // The credentials are only checked for presence and are not kept, so initialisation is
        // retried until both values exist.
        if (TextUtils.isEmpty(tyrApiKey) || TextUtils.isEmpty(tyrApiSecret)) {
            return;
        }

        sdkReady = true;
    }

    public static void trackShow() {
        if (!sdkReady) {
            return;
        }

        // A new id per show ties the event to one display.
        sessionId = UUID.randomUUID().toString();

        EventReporter.reportEvent(
                "ad_show",
                0,
                buildShowEvent()
        );
    }

    public static JSONObject buildShowEvent() {
        JSONObject ret = new JSONObject();
        {
            ret.put("pull_id", sessionId);
            ret.put("src", SOURCE_NAME);

            // The event is always tagged as an app-open ad, whatever the placement.
            ret.put("ad_type", YcSdkOversea.AD_TYPE.APPOPEN);

            ret.put("placement_id", placementId);
            ret.put("src_sub", SOURCE_NAME);
            ret.put("title", adTitle);
        }

        return ret;
    }

    public static void logEvent(final String placement) {
    }
}
