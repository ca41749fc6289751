package app.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One modal loading indicator for the whole SDK. show replaces any indicator still open;
 * dismissDialog may be called from any thread and does nothing when none is shown.
 */
public class LoadingDialog {
    private static Dialog dialog;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Activity activity, String message) {
        runOnMain(() -> {
            hideNow();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(48, 48, 48, 48);
            layout.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
            layout.addView(new ProgressBar(activity));
            if (!TextUtils.isEmpty(message)) {
                TextView text = new TextView(activity);
                text.setText(message);
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                layout.addView(text);
            }
            Dialog d = new Dialog(activity);
            d.setCancelable(false);
            d.setContentView(layout);
            if (d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            d.show();
            dialog = d;
        });
    }

    public static void dismissDialog() {
        runOnMain(LoadingDialog::hideNow);
    }

    private static void hideNow() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window's activity is already gone.
            }
            dialog = null;
        }
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
