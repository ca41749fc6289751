package cn.evvitra.ad.total.mix.ad.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdLoadResult;
import cn.evvitra.ad.total.mix.ClickListener;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.VideoLayoutEventForwarder;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * Hosts the interstitial's rendered ad view. A video view gets its model, sound setting and a
 * VideoLayoutEventForwarder, so its events reach the ClickListener and the end card.
 */
public class EvvitraDownloadVideoLayout extends FrameLayout {

    public View videoView;
    public View coverView;
    public boolean isPlaying;
    public int playPosition;
    /** true when the hosted view is a video, so closing it counts as a skip. */
    public boolean skipEnabled;

    public EvvitraDownloadVideoLayout(Context context) {
        this(context, null);
    }

    public EvvitraDownloadVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Played seconds of the hosted video, 0 for other views. */
    public int getCurrent() {
        if (videoView instanceof EvvitraBaseVideoView) {
            return Math.round(((EvvitraBaseVideoView) videoView).getCurrentPosition() / 1000.0f);
        }
        return 0;
    }

    public void bindVideo(View view, EvvitraAdapterADConfig adConfig, int layoutType, VideoModel videoModel,
                          ClickListener listener, AdLoadResult endCardHolder) {
        try {
            removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            videoView = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            skipEnabled = view instanceof EvvitraBaseVideoView;
            if (skipEnabled) {
                EvvitraBaseVideoView baseVideoView = (EvvitraBaseVideoView) view;
                baseVideoView.setVideoModel(videoModel);
                baseVideoView.setVideoScaleMode(layoutType);
                if (adConfig != null) {
                    baseVideoView.setClosedVolumePlay(adConfig.isClosedVoice());
                }
                baseVideoView.setAdVideoListener(new VideoLayoutEventForwarder(this, listener, endCardHolder));
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
