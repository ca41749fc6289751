package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.EventReporter;
import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import app.helper.RemoteConfig;
import app.helper.YcSdkHelper;
import database.EventDatabase;
import localserver.GameBackend;

/** Y5 and Y24: events and screens reach /rp in batches; attribution starts and converts. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static long count(GameBackend backend, String key) {
        return backend.events().stream().filter(e -> key.equals(e.getString("key"))).count();
    }

    private static void waitForEmptyQueue() throws InterruptedException {
        EventDatabase db = EventDatabase.getInstance(YcSdkHelper.getAppContext());
        LocalGame.waitUntil(() -> db.getPendingEvents(100).isEmpty()
                && db.getReadableDatabase().rawQuery("SELECT _id FROM yc_event WHERE event_status = 2", null).getCount() == 0);
    }

    @Test
    public void eventsScreensAndDataAreUploaded() throws Exception {
        GameBackend backend = LocalGame.start();
        JSONObject data = new JSONObject();
        data.put("sku", "gem_pack");
        OverseaFacade.trackEvent("level_up");
        OverseaFacade.trackScreen("shop");
        OverseaFacade.trackEventWithData("purchase", data);
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "purchase".equals(e.getString("key"))
                && e.getJSONObject("ext") != null && "gem_pack".equals(e.getJSONObject("ext").getString("sku"))));
        LocalGame.waitUntil(() -> count(backend, "level_up") > 0 && count(backend, "shop") > 0);
    }

    @Test
    public void uploadsAtMostTwentyEventsPerCallAndScreensOnce() throws Exception {
        GameBackend backend = LocalGame.start();
        waitForEmptyQueue();
        for (int i = 0; i < 25; i++) {
            EventReporter.reportEvent("stored_" + i, -1, null);
        }
        EventDatabase db = EventDatabase.getInstance(YcSdkHelper.getAppContext());
        EventReporter.uploadPendingEvents();
        // Twenty rows are on their way; five wait for the next call.
        assertEquals(5, db.getPendingEvents(100).stream().filter(e -> e.getKey().startsWith("stored_")).count());
        EventReporter.uploadPendingEvents();
        LocalGame.waitUntil(() -> backend.events().stream().filter(e -> e.getString("key").startsWith("stored_")).count() == 25);

        OverseaFacade.trackScreen("settings");
        waitForEmptyQueue();
        OverseaFacade.trackScreen("settings");
        waitForEmptyQueue();
        assertEquals(1, count(backend, "settings"));
    }

    @Test
    public void trackingStartsAdjustWithTheRemoteTokenAndConverts() throws Exception {
        GameBackend backend = LocalGame.start();
        LocalGame.waitUntil(() -> "local-adjust-token".equals(RemoteConfig.getConfig().getChannel()));
        assertTrue(PrefsStore.getString("adjust_id", "").isEmpty());
        OverseaFacade.startTracking();
        LocalGame.waitUntil(() -> !PrefsStore.getString("adjust_id", "").isEmpty());
        OverseaFacade.stopTracking();
        String ycId = app.helper.DeviceInfo.getInfo().getYcId();
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "yc_conversion".equals(e.getString("key")) && ycId.equals(e.getString("yc_id"))));
        assertTrue(backend.events().stream().anyMatch(e -> "yc_active".equals(e.getString("key")) && ycId.equals(e.getString("yc_id"))));
    }

    @Test
    public void theConfiguredEventKeyStartsTracking() throws Exception {
        LocalGame.start();
        LocalGame.waitUntil(() -> "key=yc_level_5".equals(RemoteConfig.getConfig().getHost()));
        OverseaFacade.trackEvent("yc_level_4");
        LocalGame.waitUntil(() -> true);
        assertFalse(hasRow("yc_active"));
        OverseaFacade.trackEvent("yc_level_5");
        assertTrue(hasRow("yc_active"));
    }

    private static boolean hasRow(String key) {
        return EventDatabase.getInstance(YcSdkHelper.getAppContext()).getReadableDatabase()
                .rawQuery("SELECT _id FROM yc_event WHERE event_key = ?", new String[]{key}).getCount() > 0;
    }
}
