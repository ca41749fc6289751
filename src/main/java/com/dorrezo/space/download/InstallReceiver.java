package com.dorrezo.space.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import com.dorrezo.space.code.ApkDownloadManager;
import com.dorrezo.space.code.DownloadInfo;
import com.dorrezo.space.code.DownloadTaskType;
import com.dorrezo.space.code.TaskObserver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A downloaded app got installed: its download moves to status 2 and pages hear "dl.installed".
 */
public class InstallReceiver extends BroadcastReceiver {
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    public static void registerInstallReceiver(Context context) {
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(new InstallReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(new InstallReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String appId = data.getSchemeSpecificPart();
        DownloadInfo info = ApkDownloadManager.getDownloadInfo(appId);
        if (info == null || info.status != 1) {
            return;
        }
        info.status = 2;
        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(appId, info.toJson());
        for (TaskObserver observer : new ArrayList<>(ApkDownloadManager.listeners)) {
            if (observer != null && observer.isEnabled()) observer.onTaskPaused(info);
        }
    }
}
