package com.dorrezo.space.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorrezo.space.component.GService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * When the user unlocks the screen, the offer-task service runs again.
 */
public class PresentReceiver extends BroadcastReceiver {
    private static final AtomicBoolean registered = new AtomicBoolean(false);

    public static void registerReceiver(Context context) {
        if (!registered.compareAndSet(false, true)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(new PresentReceiver(), filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(new PresentReceiver(), filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            GService.startServiceTask(context);
        }
    }
}
