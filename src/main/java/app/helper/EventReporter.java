/*
 * Records named events in a local EventDatabase and uploads them in batches, while treating some
 * events as triggers for Adjust. reportEvent stores the event, checks whether its key matches a
 * "key=" trigger in the remote config, adds a once-per-day heartbeat, then calls
 * uploadPendingEvents. The upload sends up to 20 pending events with device data and the stored
 * attribution, then marks them by the server's answer.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;

import app.model.EventRecord2;
import app.model.ReportPayload;
import database.EventDatabase;
import network.ReportApi;

import java.util.List;

public class EventReporter {
    /**
     * isPush 1 stores the event as unique and any other value as not unique. A value of -1 also
     * stops right after storing, which skips the triggers, the heartbeat and the upload.
     */
    public static void reportEvent(String key, int isPush, JSONObject data) {
        Context context = YcSdkHelper.getAppContext();
        EventRecord2 event = new EventRecord2();
        event.setKey(key);
        event.setUnique(isPush == 1 ? 1 : 0);
        event.setExt(data);
        boolean isNew = EventDatabase.getInstance(context).insertEvent(event);
        if (isPush == -1) {
            return;
        }
        // Triggers run only when insertEvent returns true. A host value of key=level_5 starts
        // Adjust when level_5 is reported, and the same form in the sdk version field reports the
        // conversion.
        if (isNew && RemoteConfig.getConfig() != null) {
            String host = RemoteConfig.getConfig().getHost();
            if (!TextUtils.isEmpty(host) && ("key=" + key).equals(host)) {
                AdjustReporter.startAdjust();
                event = new EventRecord2();
                event.setKey("yc_active");
                event.setUnique(1);
                EventDatabase.getInstance(context).insertEvent(event);
            }
            String sdkVersion = RemoteConfig.getConfig().getSdkVersion();
            if (!TextUtils.isEmpty(sdkVersion) && ("key=" + key).equals(sdkVersion)) {
                AdjustReporter.onConversion();
                event = new EventRecord2();
                event.setKey("yc_conversion");
                event.setUnique(1);
                EventDatabase.getInstance(context).insertEvent(event);
            }
        }
        // The heartbeat is stored at most once per date string, the first time an event reaches
        // this point on that day.
        String today = DateUtils.currentDateString();
        String heartbeatDate = PrefsStore.getString("heartbeat", null);
        if (heartbeatDate == null || !heartbeatDate.equals(today)) {
            event = new EventRecord2();
            event.setKey("yc_heartbeat");
            event.setUnique(0);
            EventDatabase.getInstance(context).insertEvent(event);
            PrefsStore.putString("heartbeat", today);
        }
        uploadPendingEvents();
    }

    public static void flushEventStore() {
        EventDatabase.getInstance(YcSdkHelper.getAppContext()).flush();
    }

    /**
     * Counts calls under yc_rw_ and reports the counts 1, 3, 5, 7 and 9, then each multiple of 10
     * below 100, then each multiple of 100. A count of 12 reports nothing, and 300 reports
     * yc_rw_300.
     */
    public static void reportMilestone() {
        long count = PrefsStore.incrementLong("yc_rw_", 1);
        if (count < 10 && count % 2 == 1) {
            reportEvent("yc_rw_" + count, 1, null);
        } else if (count < 100 && count % 10 == 0) {
            reportEvent("yc_rw_" + count, 1, null);
        } else if (count % 100 == 0) {
            reportEvent("yc_rw_" + count, 1, null);
        }
    }

    /**
     * Synchronized, so two calls cannot build a batch at the same time. The batch is set to status
     * 2 before sending, and the callback sets 1 on SUCCESS or -1 otherwise.
     */
    public synchronized static void uploadPendingEvents() {
        Context context = YcSdkHelper.getAppContext();
        EventDatabase db = EventDatabase.getInstance(context);
        List<EventRecord2> events = db.getPendingEvents(20);
        if (events.size() == 0) {
            return;
        }
        db.updateEventStatus(events, 2);
        JSONArray eventArray = new JSONArray();
        boolean needRefreshInfo = false;
        for (EventRecord2 event : events) {
            eventArray.add(JSON.parseObject(event.toJsonString()));
            if ("ad_show".equals(event.getKey())) {
                needRefreshInfo = true;
            }
            if ("yc_active".equals(event.getKey())) {
                needRefreshInfo = true;
            }
            if ("yc_conversion".equals(event.getKey())) {
                needRefreshInfo = true;
            }
        }
        // Device runtime info is refreshed only when the batch holds an ad_show, yc_active or
        // yc_conversion event.
        if (needRefreshInfo) {
            DeviceInfo.fillRuntimeInfo(context);
        }
        ReportPayload payload = new ReportPayload();
        payload.setTs(System.currentTimeMillis());
        payload.setYcId(DeviceInfo.getInfo().getYcId());
        payload.setDevice(DeviceInfo.getInfo().toString());
        payload.setUserId(DeviceInfo.getInfo().getUserId());
        payload.setSource(DeviceInfo.getInfo().getSource());
        payload.setPkg(DeviceInfo.getInfo().getPkg());
        payload.setPlat(DeviceInfo.getInfo().getPlat());
        payload.setData(eventArray);
        payload.setRo(PrefsStore.getString("refer", null));
        String mmpData = PrefsStore.getString("mmp_data");
        if (!TextUtils.isEmpty(mmpData)) {
            payload.setMmp(mmpData);
        }
        ReportApi.report(payload, (ce, data) -> {
            if (YcResultListener.CodeEnum.SUCCESS == ce) {
                db.updateEventStatus(events, 1);
            } else {
                db.updateEventStatus(events, -1);
            }
        });
    }
}
