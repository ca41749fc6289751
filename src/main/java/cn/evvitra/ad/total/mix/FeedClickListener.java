package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 信息流图片点击监听
 */
public final class FeedClickListener implements View.OnClickListener {
    public final FeedAdLayout owner;
    public final ClickTracker clickTracker;

    public FeedClickListener(FeedAdLayout owner, ClickTracker clickTracker) {
        this.owner = owner;
        this.clickTracker = clickTracker;
    }

    /**
     * Reports a main click on the image to the layout, which passes it to its presenter.
     */
    @Override
    public final void onClick(View view) {
        if (owner != null) {
            owner.onEvent(new ClickType("click", clickTracker.getClickData(), "main", "admain"));
        }
    }
}
