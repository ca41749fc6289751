/*
 * Shows a reward message ("+amount currency" with optional content text), either as a custom-view
 * Toast or as a notification. showReward picks between them on the UI thread using
 * DeviceUtils.isAndroidQ(). Both paths load the partner image from url through
 * BitmapUtils.getBitmap and draw it as a circle. Errors are logged or swallowed in each method, so
 * none reach the caller.
 */
package com.dorrezo.space.code;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.Locale;

public class RewardNotifier {
    /**
     * Builds the view in a first try and returns on any failure. The toast is shown in a separate
     * try, so a failure while showing it is silently dropped.
     */
    public static void showToast(Context context, String url, long amount, String cur, String content) {
        View view;
        try {
            Bitmap bitmap = BitmapUtils.getBitmap(context, url);
            Bitmap bitmap1 = null;
            try {
                // The host app's own launcher icon fills the publisher slot. If the package lookup
                // fails, that image is simply left unset.
                bitmap1 = BitmapUtils.toBitmap(context.getApplicationContext().getPackageManager().getApplicationIcon(context.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                DevLog.logW(StringUtils.concat("\u02bb\u02bd\u02be\u02bf", " getAppBitmap PackageManager.NameNotFoundException: ").append(e.getMessage()).toString());
            }
            view = LayoutInflater.from(context).inflate(R.layout.uc_reward_toast, null);
            View fd = view.findViewById(R.id.linear_reward_right_layout);
            if (bitmap != null) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCircular(true);
                ((ImageView) view.findViewById(R.id.img_partner_icon_view)).setImageDrawable(drawable);
            } else {
                // Without a partner bitmap the whole right-hand layout is hidden, not only the
                // icon.
                fd.setVisibility(View.GONE);
            }
            if (bitmap1 != null) {
                RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap1);
                d.setCircular(true);
                ((ImageView) view.findViewById(R.id.tml_publisher_icon_view)).setImageDrawable(d);
            }
            ((TextView) view.findViewById(R.id.text_reward_amount_view)).setText(String.format(Locale.getDefault(), "+%d", amount));
            ((TextView) view.findViewById(R.id.text_currency_view)).setText(cur);
            // The content line stays in its inflated state unless content is non-empty.
            if (!TextUtils.isEmpty(content)) {
                TextView rwTv = (TextView) view.findViewById(R.id.text_reward_content);
                rwTv.setVisibility(View.VISIBLE);
                rwTv.setText(content);
            }

        } catch (Throwable ignored) {
            DevLog.logW("\u02be\u02c8 showToast failed: " + ignored);
            return;
        }
        try {
            Toast toast = new Toast(context.getApplicationContext());
            toast.setView(view);
            toast.setGravity(55, 0, 0);
            toast.setDuration(android.widget.Toast.LENGTH_LONG);
            toast.show();
        } catch (Throwable throwable) {
            // ignored
        }
    }

    public static void showNotification(Context context, String url, long amount, String cur, String content) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created on API 26 and later on every call. Creating a channel
                // with an existing id does not reset that channel's importance.
                NotificationChannel channel = new NotificationChannel("playtime_default", "Playtime", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Notifications from Playtime");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "playtime_default");
            // Only null skips the text; an empty string is still set as content and ticker.
            if (content != null) {
                builder.setContentText(content);
                builder.setTicker(content);
            }
            builder.setContentTitle("+ " + amount + " " + cur);
            builder.setSmallIcon(R.drawable.uc_icon_notifitation);
            Bitmap bitmap = BitmapUtils.getBitmap(context, url);
            if (bitmap != null) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCircular(true);
                // The circular drawable is converted back to a bitmap, so the large icon keeps its
                // round shape.
                builder.setLargeIcon(BitmapUtils.toBitmap(drawable));
            }
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // The notification is dismissed after 5 seconds where setTimeoutAfter takes effect,
            // which is API 26 and later.
            builder.setTimeoutAfter(5_000L);
            builder.setOngoing(false);
            builder.setAutoCancel(true);
            // A fixed tag and id are used, so each new reward replaces the previous notification
            // instead of stacking.
            NotificationManagerCompat.from(context).notify("tag", 84751, builder.build());
        } catch (Throwable throwable) {
            DevLog.logW(StringUtils.concat("\u02be\u02c8", " showNotification error: ").append(throwable.getMessage()).toString());
        }
    }

    public static void showReward(final Context context, final String url, final long amount, final String cur, final String content) {
        // Both display paths touch views or notifications, so they are posted to the UI thread;
        // this method returns before anything is shown.
        ThreadUtils.runOnUiThread(() -> {
            try {
                if (DeviceUtils.isAndroidQ()) {
                    showNotification(context, url, amount, cur, content);
                } else {
                    showToast(context, url, amount, cur, content);
                }
            } catch (Throwable ignored) {}
        });
    }
}
