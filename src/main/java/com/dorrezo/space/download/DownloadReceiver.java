package com.dorrezo.space.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorrezo.space.code.ApkDownloadManager;
import com.dorrezo.space.code.ApkInstaller;

import java.io.File;

/**
 * A system download of an APK has ended: its file is installed.
 */
public class DownloadReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(new DownloadReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(new DownloadReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        File file = ApkDownloadManager.downloadFiles.remove(id);
        if (file != null && file.exists()) {
            ApkInstaller.install(file);
        }
    }
}
