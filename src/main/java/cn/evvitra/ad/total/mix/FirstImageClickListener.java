/*
 * Click handler for the first-frame image of a video ad. It wraps the tracker's click info in a
 * ClickType tagged click/main/firstImage and hands it to the video view's videoAdListener, doing
 * nothing when none is set.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class FirstImageClickListener implements View.OnClickListener {
    public final EvvitraBaseVideoView videoView;
    public final ClickTracker adData;

    public FirstImageClickListener(EvvitraBaseVideoView videoView, ClickTracker adData) {
        this.videoView = videoView;
        this.adData = adData;
    }

    @Override
    public final void onClick(View v) {
        //首帧点击
        ClickType clickType = new ClickType("click",
                adData.getClickInfo(),
                "main",
                "firstImage");
        if (null != videoView.videoAdListener) {
            videoView.videoAdListener.onFirstImageClick(clickType);
        }
    }
}
