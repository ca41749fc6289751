/*
 * Records the moment a placement's page is paused. onPause stamps the end time on the placement's
 * current record in records, then adds that record once to the placement's history list in
 * recordLists. Both maps are concurrent and keyed by placement id.
 */
package com.dorrezo.space.code;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dorrezo.space.common.util.log.DevLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PauseTracker {

    public static final ConcurrentHashMap<String, PageRecord> records = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, CopyOnWriteArrayList<PageRecord>> recordLists = new ConcurrentHashMap<>();

    public static void onPause(String placementId) {
        DevLog.logD("\u02bc\u02bd\u02c8" + " onPause pid: " + placementId);

        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        PageRecord record = records.get(placementId);
        if (null != record) {
            // elapsedRealtime is monotonic and includes deep sleep, so end times are unaffected by
            // wall-clock changes.
            record.endTime = SystemClock.elapsedRealtime();
            CopyOnWriteArrayList<PageRecord> pageRecords = recordLists.get(placementId);
            // The history list is created lazily on the first pause of a placement.
            if (null == pageRecords) {
                pageRecords = new CopyOnWriteArrayList<>();
                recordLists.put(placementId, pageRecords);
            }
            // A record paused twice keeps its newest endTime but appears only once in the history.
            if (!pageRecords.contains(record)) {
                pageRecords.add(record);
            }
        }
    }
}
