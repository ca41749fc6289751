// Part of the Tapjoy stand-in (not served by any registry): the screen the offer wall shows on.
// Its first resume is the show, the view tagged "ad" is an offer (a click) and the view tagged
// "close" closes it (the dismiss).
package com.tapjoy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TJAdUnitActivity extends Activity {
    static TJPlacement current;

    private TJPlacement placement;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placement = current;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        TextView offer = new TextView(this);
        offer.setText("Offers");
        offer.setTextColor(Color.BLACK);
        offer.setGravity(Gravity.CENTER);
        offer.setTag("ad");
        offer.setOnClickListener(v -> {
            if (placement != null) {
                placement.getListener().onClick(placement);
            }
        });
        root.addView(offer, new FrameLayout.LayoutParams(-1, -1));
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
        if (!shown && placement != null) {
            shown = true;
            placement.getListener().onContentShow(placement);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (placement != null) {
            TJPlacement p = placement;
            placement = null;
            p.getListener().onContentDismiss(p);
        }
    }
}
