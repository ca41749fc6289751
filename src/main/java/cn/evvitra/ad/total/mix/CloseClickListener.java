package cn.evvitra.ad.total.mix;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final FeedAdLayout owner;
    public final AdEventCallback listener;

    public CloseClickListener(FeedAdLayout owner, AdEventCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        AdEventCallback listener = this.listener;
        if (listener != null) {
            // Sends the owner's videoMode as it is at click time. With no listener the click is
            // ignored.
            listener.onClickEvent(owner.videoMode);
        }
    }
}
