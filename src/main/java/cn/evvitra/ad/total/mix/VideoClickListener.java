/*
 * Turns a click on an ad video view into an onAdClick event carrying the tracker's click position;
 * with no video listener the click only logs.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

/**
 * 视频广告点击监听器实现类
 * 处理VlionBaseVideoView的点击事件，负责：
 * 1. 视频播放进度获取
 * 2. 点击事件分发
 * 3. 事件回调通知
 */
public final class VideoClickListener implements View.OnClickListener {
    public final ClickTracker tracker;  // 点击追踪器
    public final EvvitraBaseVideoView videoView;  // 视频播放视图

    public VideoClickListener(EvvitraBaseVideoView baseVideoView, ClickTracker clickTracker) {
        this.videoView = baseVideoView;
        this.tracker = clickTracker;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (videoView.mediaPlayer != null) {
                // Whole seconds, rounded and used only for the log: 12600 ms gives 12.6, which
                // rounds to 13.
                int mProgress = Math.round(videoView.mediaPlayer.getCurrentPosition() / 1000.0F);
                AdLog.log("EvvitraBaseVideoView this: onClick getmProgress=" + mProgress);
            }
            AdLog.log("EvvitraBaseVideoView this: onClick = finish");

            VideoAdListener adListener = videoView.videoAdListener;
            if (adListener != null) {
                // The click position is read from the tracker at the moment of the click.
                ClickType var = new ClickType("click", tracker.getClickPosition(), "main", "admain");
                adListener.onAdClick(var);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
