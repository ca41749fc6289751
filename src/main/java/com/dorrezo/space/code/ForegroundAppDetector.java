package com.dorrezo.space.code;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ForegroundAppDetector {

    public static String getLastUsedPackage(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = currentTime - 1000 * 60 * 15;
        List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, currentTime);
        if (statsList != null && !statsList.isEmpty()) {
            Collections.sort(statsList, (lhs, rhs) -> Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed()));
            return statsList.get(0).getPackageName();
        }
        return null;
    }

    /**
     * 获取当前前台应用的包名，根据系统版本选择不同的检测方式
     */
    public static String getRunningPackage(Context context) {
        String foregroundPkg = null;
        try {
            int SDK_INT = android.os.Build.VERSION.SDK_INT;
            if (SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                    if (procList != null && !procList.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo proc : procList) {
                            if (proc.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue;

                            if (proc.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_SERVICE_IN_USE) {
                                continue;
                            }
                            if (proc.importanceReasonComponent != null) {
                                continue;
                            }
                            foregroundPkg = proc.pkgList[0];
                            break;
                        }
                    }
                }
            } else if (SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                foregroundPkg = getLastUsedPackage(context);
            } else {
                foregroundPkg = getForegroundByEvents(context);
            }
        } catch (Exception ignore) {
        }
        return foregroundPkg;
    }

    /** 根据用户事件来判断前台运行的应用 */
    public static String getForegroundByEvents(Context context) {
        UsageStatsManager usm = (UsageStatsManager)context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = currentTime - 1000 * 60 * 60 * 4;
        List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, currentTime);
        if (statsList == null || statsList.isEmpty()) {
            return null;
        }
        Collections.sort(statsList, (lhs, rhs) -> Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed()));
        String foregroundPackage = statsList.get(0).getPackageName();
        UsageEvents.Event event;
        for (long i = 1; i <= 16; i++) {
            UsageEvents events = usm.queryEvents(currentTime - i * 90 * 1000, currentTime - (i-1) * 90 * 1000);
            UsageEvents.Event lastResumeEvent = null;
            UsageEvents.Event lastOtherEvent = null;
            while (events.hasNextEvent()) {
                event = new UsageEvents.Event();
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED)  lastResumeEvent = event;
                if (event.getPackageName().equals(foregroundPackage)) lastOtherEvent = event;
            }
            if (lastResumeEvent != null) {
                if (lastResumeEvent.getPackageName().equals(foregroundPackage)) return foregroundPackage;
                long lastResume = lastResumeEvent.getTimeStamp();
                long lastUsed = statsList.get(0).getLastTimeUsed();
                if (lastResume > lastUsed || (lastOtherEvent != null && lastOtherEvent.getEventType() != UsageEvents.Event.ACTIVITY_RESUMED)) {
                    return lastResumeEvent.getPackageName();
                }
                return foregroundPackage;
            }
        }
        return null;
    }
}
