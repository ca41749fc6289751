package com.dorrezo.space.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dorrezo.space.code.ForegroundAppDetector;
import com.dorrezo.space.code.OfferTaskReporter;
import com.dorrezo.space.code.UsageStatsHelper;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.PermissionManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Offer-task service: reports the play time of each tracked offer app (last 7 days) for its
 * rewards; while a tracked app is in front it checks again every minute.
 */
public class GService extends Service {

    public static void startServiceTask(Context context) {
        try {
            context.startService(new Intent(context, GService.class));
        } catch (Throwable e) {
            DevLog.logW("GService start failed: " + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        ExecutorUtils.execute(() -> {
            checkTasks(context);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    public static void checkTasks(Context context) {
        List<String> apps = OfferTaskReporter.getTaskList();
        if (apps == null || apps.isEmpty() || !PermissionManager.getInstance().hasUsagePermission(context)) {
            return;
        }
        long now = System.currentTimeMillis();
        for (String appId : apps) {
            long used = UsageStatsHelper.queryForegroundDuration(context, now - 7L * 24 * 3600 * 1000, now, appId).durationMs;
            OfferTaskReporter.reportUsageInBackground(context, appId, used);
        }
        String foreground = ForegroundAppDetector.getRunningPackage(context);
        if (foreground != null && apps.contains(foreground)) {
            ExecutorUtils.schedule(() -> startServiceTask(context), 1, TimeUnit.MINUTES);
        }
    }
}
