/*
 * Measures how long one package spent in the foreground between two times, by walking the platform
 * usage events. The result's duration stays 0 when usage permission is missing, when the user is
 * locked on API levels above 29, when there are no events, or when anything throws.
 */
package com.dorrezo.space.code;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.dorrezo.space.common.util.PermissionManager;
import com.dorrezo.space.common.util.log.DevLog;

public class UsageStatsHelper {

    private static final String LOG_TAG = "\u02bc\u02bf\u02c8";

    public static class UsageResult {
        public long durationMs;
    }

    public static UsageResult queryForegroundDuration(Context context, long startTime, long endTime, String targetPkg) {
        UsageResult result = new UsageResult();
        try {
            if (!PermissionManager.getInstance().hasUsagePermission(context)) {
                return result;
            }

            UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
            // The unlock check is skipped on API 29 and below; above that, events are read only
            // once the user is unlocked.
            if (Build.VERSION.SDK_INT <= 29 || userManager.isUserUnlocked()) {
                UsageStatsManager usageManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                UsageEvents eventStream = usageManager.queryEvents(startTime, endTime);

                if (eventStream.hasNextEvent()) {
                    UsageEvents.Event currentEvent = new UsageEvents.Event();
                    boolean entereddDetected = false;
                    boolean pausedDetected = false;
                    long accumulatedMs = 0L;
                    long lastTimestamp = 0L;
                    int trackingState = 0; // 0=unset, 1=entered, 2=paused

                    while (eventStream.getNextEvent(currentEvent)) {
                        long eventTime = currentEvent.getTimeStamp();
                        int eventCode = currentEvent.getEventType();
                        String pkgInEvent = currentEvent.getPackageName();
                        if (!targetPkg.equals(pkgInEvent)) continue;

                        // Type 1 is moved-to-foreground and type 2 is moved-to-background. A
                        // repeated 1 while already entered is ignored, keeping the earlier span
                        // start.
                        if (eventCode == 1) {
                            if (trackingState != 1) {
                                if (eventCode == 2) pausedDetected = true;
                                if (eventCode == 1) entereddDetected = true;
                                trackingState = eventCode;
                                // The startTime parameter is reused as the start of the current
                                // foreground span.
                                startTime = eventTime;
                                lastTimestamp = eventTime;
                            }
                        } else if (eventCode == 2) {
                            if (trackingState != eventCode) {
                                // A pause with no earlier resume is measured from the query start;
                                // for example, a start of 1000 and a pause at 1500 add 500.
                                accumulatedMs += eventTime - startTime;
                                if (eventCode == 2) pausedDetected = true;
                                if (eventCode == 1) entereddDetected = true;
                                trackingState = eventCode;
                                lastTimestamp = eventTime;
                            }
                        }
                    }

                    long total = accumulatedMs;
                    if (!entereddDetected && pausedDetected) {
                        total = accumulatedMs;
                    }
                    // An open span is counted up to endTime. For example, with query end 10000,
                    // resume 1000, pause 3000 and resume 6000, the total is 2000 + (10000 - 6000)
                    // = 6000.
                    if (entereddDetected && !pausedDetected) {
                        total = accumulatedMs + (endTime - lastTimestamp);
                    }
                    if (entereddDetected && pausedDetected && trackingState != 2) {
                        total = accumulatedMs + (endTime - lastTimestamp);
                    }

                    result.durationMs = total;
                    DevLog.logI(UsageStatsHelper.LOG_TAG + ", packageName : " + targetPkg + ": " + total);
                }
            }
        } catch (Exception ex) {
            // The exception is swallowed, so the result keeps a duration of 0.
            ex.getMessage();
        }
        return result;
    }
}
