package cn.evvitra.ad.total.mix;

import com.google.gson.JsonObject;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

/**
 * 广告事件埋点: each step of an ad (request, fill, render, show, impression, click, close, bid
 * result, skip) becomes one event, its id taken from the config's events block, and goes to the
 * event queue.
 */
public class AdTrackUtil {
    /**
     * Source of every ad event request.
     */
    public static final String EVENT_SOURCE = "100";

    public static RequestKey buildEvent(String source, String json) {
        return new RequestKey(source, json);
    }

    public static RequestKey createRequest(String source, String json) {
        return buildEvent(source, json);
    }

    public static RequestKey createEvent(String source, String json) {
        return buildEvent(source, json);
    }

    private static EvvitraServiceConfig.DataBean.EventsBean events() {
        return AdConfigManager.getInstance().getEventsConfig();
    }

    private static void send(String eventId, EvvitraAdapterADConfig config, String adId, Object value) {
        try {
            if (eventId == null || eventId.length() == 0) {
                return;
            }
            String json = AdConfigEvent.buildEventJson(eventId, config, adId, 0);
            if (value != null) {
                JsonObject object = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
                object.addProperty("value", String.valueOf(value));
                json = object.toString();
            }
            EventReporter.getInstance().report(buildEvent(EVENT_SOURCE, json));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    // 请求
    public static void trackLoad(EvvitraAdapterADConfig config) {
        send(events().getAd_req(), config, "", null);
    }

    // 填充
    public static void trackLoadSuccess(EvvitraAdapterADConfig config, Object info) {
        send(events().getAd_fill(), config, "", info);
    }

    public static void reportLoadSuccess(EvvitraAdapterADConfig config, Object info) {
        trackLoadSuccess(config, info);
    }

    public static void trackLoaded(EvvitraAdapterADConfig config, Object info) {
        trackLoadSuccess(config, info);
    }

    public static void trackLoadFailure(EvvitraAdapterADConfig config, String code) {
        send(events().getAd_fill(), config, "", "fail:" + code);
    }

    public static void reportLoadFailure(EvvitraAdapterADConfig config, String code) {
        trackLoadFailure(config, code);
    }

    public static void reportLoadFail(EvvitraAdapterADConfig config, String code) {
        trackLoadFailure(config, code);
    }

    // 渲染
    public static void trackRenderSuccess(EvvitraAdapterADConfig config) {
        send(events().getAd_render(), config, "", 1);
    }

    public static void reportRenderSuccess(EvvitraAdapterADConfig config) {
        trackRenderSuccess(config);
    }

    public static void trackRenderFailure(EvvitraAdapterADConfig config) {
        send(events().getAd_render(), config, "", 0);
    }

    public static void reportRenderFailure(EvvitraAdapterADConfig config) {
        trackRenderFailure(config);
    }

    public static void reportRenderFail(EvvitraAdapterADConfig config) {
        trackRenderFailure(config);
    }

    // 展示调用
    public static void trackShow(EvvitraAdapterADConfig config) {
        send(events().getAd_show(), config, "", null);
    }

    public static void reportShow(EvvitraAdapterADConfig config) {
        trackShow(config);
    }

    // 进入可见
    public static void markExposed(EvvitraAdapterADConfig config) {
        send(events().getAd_enter(), config, "", null);
    }

    public static void reportExposureBegin(EvvitraAdapterADConfig config) {
        markExposed(config);
    }

    // 曝光
    public static void trackExposure(EvvitraAdapterADConfig config) {
        send(events().getAd_imp(), config, "", null);
    }

    public static void trackExposure(EvvitraAdapterADConfig config, Object info, Object extra) {
        send(events().getAd_imp(), config, "", info);
    }

    public static void reportExposure(EvvitraAdapterADConfig config) {
        trackExposure(config);
    }

    public static void reportExposure(EvvitraAdapterADConfig config, Object info, Object extra) {
        trackExposure(config, info, extra);
    }

    public static void reportExposurePrice(EvvitraAdapterADConfig config, Object price, Object extra) {
        trackExposure(config, price, extra);
    }

    public static void trackImpression(EvvitraAdapterADConfig config, Object info, Object extra) {
        trackExposure(config, info, extra);
    }

    public static void reportImpression(EvvitraAdapterADConfig config, Object info, Object extra) {
        trackExposure(config, info, extra);
    }

    // 点击
    public static void trackClick(EvvitraAdapterADConfig config, int clickType) {
        send(events().getAd_clk(), config, "", clickType);
    }

    public static void trackClick(EvvitraAdapterADConfig config, ClickType clickType) {
        trackClick(config, clickType == null ? 0 : clickType.getType());
    }

    public static void reportClick(EvvitraAdapterADConfig config, int clickType) {
        trackClick(config, clickType);
    }

    public static void trackClickEvent(EvvitraAdapterADConfig config, ClickType clickType) {
        trackClick(config, clickType);
    }

    // 关闭
    public static void trackClose(EvvitraAdapterADConfig config) {
        send(events().getAd_close(), config, "", null);
    }

    public static void reportClose(EvvitraAdapterADConfig config) {
        trackClose(config);
    }

    // 竞价结果
    public static void trackWin(EvvitraAdapterADConfig config, double price, Object extra) {
        send(events().getAd_bid(), config, "", "win:" + price);
    }

    public static void reportWinPrice(EvvitraAdapterADConfig config, Object price, Object extra) {
        send(events().getAd_bid(), config, "", "win:" + price);
    }

    public static void trackWinFailure(EvvitraAdapterADConfig config, double winPrice, double price) {
        send(events().getAd_bid(), config, "", "loss:" + winPrice + ":" + price);
    }

    public static void trackPrice(EvvitraAdapterADConfig config, double winPrice, double price) {
        trackWinFailure(config, winPrice, price);
    }

    public static void reportWinPriceFailure(EvvitraAdapterADConfig config, Object winPrice, Object extra) {
        send(events().getAd_bid(), config, "", "loss:" + winPrice);
    }

    // 跳过
    public static void trackSkip(EvvitraAdapterADConfig config, int second) {
        send(events().getAd_skip(), config, "", second);
    }

    // 触发 (a view of the ad was attached or an ad step reached)
    public static void track(EvvitraAdapterADConfig config) {
        send(events().getAd_trigger(), config, "", null);
    }

    public static void track(EvvitraAdapterADConfig config, String where) {
        send(events().getAd_trigger(), config, "", where);
    }

    public static void reportAttached(EvvitraAdapterADConfig config, String where) {
        track(config, where);
    }

    public static void trackAdConfig(EvvitraAdapterADConfig config, String where) {
        track(config, where);
    }

    public static void trackAdEvent(EvvitraAdapterADConfig config, Object where) {
        send(events().getAd_trigger(), config, "", where);
    }

    public static void trackEvent(EvvitraAdapterADConfig config) {
        track(config);
    }

    /**
     * 网络请求记录 (config and ad requests): code, elapsed ms and message.
     */
    public static void report(AdReportRecord record) {
        try {
            if (record == null) {
                return;
            }
            JsonObject object = new JsonObject();
            object.addProperty("event", events().getNet_resp());
            object.addProperty("appId", AdConfigManager2.getInstance().appId);
            object.addProperty("url", record.adSlotId);
            object.addProperty("source", record.source);
            object.addProperty("code", record.code);
            object.addProperty("success", record.success);
            object.addProperty("duration", record.durationMs);
            object.addProperty("message", record.message);
            object.addProperty("ts", System.currentTimeMillis());
            EventReporter.getInstance().report(buildEvent(EVENT_SOURCE, object.toString()));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
