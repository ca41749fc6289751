// Part of the ironSource stand-in (not served by any registry): the screen a full-screen ad shows
// on. Its first resume is the display, the view tagged "ad" is the ad (a click) and the view
// tagged "close" closes it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class IronSourceAdActivity extends Activity {
    interface Events {
        void onDisplayed();

        void onClicked();

        void onClosed();
    }

    static Events current;

    private Events events;
    private boolean displayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = current;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setTag("ad");
        ad.setOnClickListener(v -> {
            if (events != null) {
                events.onClicked();
            }
        });
        root.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setTag("close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!displayed && events != null) {
            displayed = true;
            events.onDisplayed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (events != null) {
            events.onClosed();
            events = null;
        }
    }
}
