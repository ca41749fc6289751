/*
 * Click handler that passes the holder's current item to AdEventCallback.onItemClick.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ItemHolder holder;
    public final AdEventCallback callback;

    public ItemClickListener(ItemHolder holder, AdEventCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The item is read from the holder at click time, so a holder rebound to another item
        // passes the new item; with no callback, the click is ignored.
        if (this.callback != null) {
            this.callback.onItemClick(this.holder.item);
        }
    }
}
