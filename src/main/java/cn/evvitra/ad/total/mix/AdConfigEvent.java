package cn.evvitra.ad.total.mix;

import com.google.gson.JsonObject;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 事件 JSON: the event id from the config's events block, the app, the slot and one value
 * (tick, price, code...) of the event.
 */
public class AdConfigEvent {

    public static String buildEventJson(String eventId, EvvitraAdapterADConfig config, String adId, long tick) {
        try {
            AdConfigManager2 sdk = AdConfigManager2.getInstance();
            JsonObject json = new JsonObject();
            json.addProperty("event", eventId);
            json.addProperty("appId", sdk.appId);
            json.addProperty("sdkVersion", sdk.sdkVersion);
            json.addProperty("bundle", PackageUtil.getPackageName(sdk.application));
            json.addProperty("userId", sdk.userId);
            json.addProperty("trace", AdConfigManager.getInstance().traceInfo);
            json.addProperty("ts", System.currentTimeMillis());
            if (config != null) {
                json.addProperty("slotId", config.getSlotID());
                json.addProperty("adType", config.getAdType());
                json.addProperty("requestId", config.getTrace());
            }
            json.addProperty("adId", adId);
            json.addProperty("value", tick);
            return json.toString();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }

    public static String buildDeepLinkCheck(String eventId, EvvitraAdapterADConfig config, String adId, long tick) {
        return buildEventJson(eventId, config, adId, tick);
    }
}
