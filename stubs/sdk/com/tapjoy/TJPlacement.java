// Stand-in for Tapjoy's com.tapjoy.TJPlacement (not served by any registry). A request while
// connected gets content; showing it opens TJAdUnitActivity, whose display, click and close reach
// the placement listener.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Tapjoy.MAIN.post(() -> {
            if (!Tapjoy.connected) {
                listener.onRequestFailure(this, new TJError(-1, "not connected"));
                return;
            }
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        if (!contentReady) {
            return;
        }
        contentReady = false;
        TJAdUnitActivity.current = this;
        Context context = Tapjoy.activity != null ? Tapjoy.activity : Tapjoy.appContext;
        Intent intent = new Intent(context, TJAdUnitActivity.class);
        if (Tapjoy.activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    TJPlacementListener getListener() {
        return listener;
    }

    String getName() {
        return name;
    }
}
