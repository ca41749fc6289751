/*
 * Image view for feed ads that carries an AdHolder; release drops that reference.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.widget.ImageView;

public final class ImageAdView extends ImageView implements FeedAdView {
    public AdHolder holder;

    public ImageAdView(Context itemView) {
        super(itemView);
    }

    /**
     * Start at 0 unless set; CustomFeedAdListener logs them next to the measured size.
     */
    public int height = 0;
    public  int width = 0;


    @Override
    public void release() {
        if (holder != null) {
            holder = null;
        }
    }
}
