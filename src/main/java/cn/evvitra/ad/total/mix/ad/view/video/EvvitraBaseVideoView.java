package cn.evvitra.ad.total.mix.ad.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ClickTracker;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.FeedAdView;
import cn.evvitra.ad.total.mix.MainThreadHandler;
import cn.evvitra.ad.total.mix.SeekCompleteListener;
import cn.evvitra.ad.total.mix.VideoAdListener;
import cn.evvitra.ad.total.mix.VideoClickListener;
import cn.evvitra.ad.total.mix.VideoErrorListener;
import cn.evvitra.ad.total.mix.VideoInfoListener;
import cn.evvitra.ad.total.mix.VideoPreparedListener;
import cn.evvitra.ad.total.mix.VideoProgressTracker;
import cn.evvitra.ad.total.mix.VideoSizeChangeListener;
import cn.evvitra.ad.total.mix.VideoSurfaceCallback;
import cn.evvitra.ad.total.mix.VideoSurfaceView;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;

/**
 * 视频播放控件: a MediaPlayer drawing into a VideoSurfaceView. The file set by setDataSource is
 * prepared once the view is attached to a window, so a view built at load time only plays when it
 * is shown. Progress and quartile events come from VideoProgressTracker once a second.
 */
public class EvvitraBaseVideoView extends FrameLayout implements FeedAdView {

    /** Quartile events already reported for this playback. */
    public static final class QuartileState {
        public boolean firstQuartileReported;
        public boolean midpointReported;
        public boolean thirdQuartileReported;
    }

    public MediaPlayer mediaPlayer;
    public VideoSurfaceView surfaceView;
    public int videoWidth;
    public int videoHeight;
    public boolean prepared;
    public boolean autoPlay = true;
    public boolean paused;
    public boolean isFinished;
    /** When set, the tracker ends playback once a second or less is left. */
    public boolean autoCompleteEnabled;
    public boolean hasEndCard;
    public boolean closedVolume;
    public boolean started;
    public final QuartileState quartileState = new QuartileState();
    public VideoProgressTracker progressTracker;
    public VideoAdListener videoAdListener;
    public VideoModel videoModel;
    public String dataSource;

    public EvvitraBaseVideoView(Context context) {
        this(context, null);
    }

    public EvvitraBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            surfaceView = new VideoSurfaceView(context);
            surfaceView.getHolder().addCallback(new VideoSurfaceCallback(this));
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(surfaceView, params);
            progressTracker = new VideoProgressTracker(this);
            setOnClickListener(new VideoClickListener(this, new ClickTracker(this)));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void setDataSource(String path) {
        dataSource = path;
        if (isAttachedToWindow()) {
            preparePlayer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mediaPlayer == null && !isFinished) {
            preparePlayer();
        }
    }

    private void preparePlayer() {
        if (TextUtils.isEmpty(dataSource) || mediaPlayer != null) {
            return;
        }
        try {
            EvvitraLog.log("EvvitraBaseVideoView preparePlayer " + dataSource);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
            mediaPlayer.setOnInfoListener(new VideoInfoListener());
            mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
            mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onPlayCompleted();
                }
            });
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            if (videoAdListener != null) {
                videoAdListener.onPlayError(cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError.LOAD_REWARD_VIDEO_PLAY_ERROR);
            }
        }
    }

    /** Called once the player is prepared; starts at once when autoPlay is set and not paused. */
    public void startPlayback() {
        if (!prepared || mediaPlayer == null || isFinished) {
            return;
        }
        if (!autoPlay || paused) {
            return;
        }
        try {
            applyVolume();
            mediaPlayer.start();
            if (!started) {
                started = true;
                if (videoAdListener != null) {
                    int total = (int) Math.ceil(mediaPlayer.getDuration() / 1000.0);
                    videoAdListener.onVideoCreative();
                    videoAdListener.onVideoStart(0, total, total);
                }
            }
            postTracker();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /** Resumes after a seek; the same as a resume while not paused. */
    public void resumePlayback() {
        postTracker();
    }

    /** Plays a view that was set not to play by itself. */
    public void startVideo() {
        autoPlay = true;
        paused = false;
        startPlayback();
    }

    public void pause() {
        try {
            if (mediaPlayer != null && prepared && !isFinished && !paused) {
                paused = true;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                removeTracker();
                if (videoAdListener != null) {
                    videoAdListener.onVideoPause();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void pauseVideo() {
        pause();
    }

    public void pausePlay() {
        pause();
    }

    public void resume() {
        try {
            if (mediaPlayer != null && prepared && !isFinished && paused) {
                paused = false;
                if (!started) {
                    startPlayback();
                    return;
                }
                mediaPlayer.start();
                postTracker();
                if (videoAdListener != null) {
                    videoAdListener.onVideoResume();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void resumeVideo() {
        resume();
    }

    public void resumePlay() {
        resume();
    }

    public void stop() {
        try {
            removeTracker();
            if (mediaPlayer != null && prepared) {
                mediaPlayer.stop();
                if (videoAdListener != null) {
                    videoAdListener.onVideoStop();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void stopPlay() {
        stop();
    }

    @Override
    public void release() {
        try {
            removeTracker();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            prepared = false;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
        if (videoModel != null) {
            hasEndCard = videoModel.isHasEndCard();
        }
    }

    public void bindVideoModel(VideoModel videoModel) {
        setVideoModel(videoModel);
    }

    public void setVideoScaleMode(int scaleMode) {
        if (surfaceView != null) {
            surfaceView.setVideoScaleMode(scaleMode);
        }
    }

    /** true plays without sound; a change during playback is reported as mute or unmute. */
    public void setClosedVolumePlay(boolean closed) {
        boolean changed = closed != closedVolume;
        closedVolume = closed;
        try {
            applyVolume();
            if (changed && started && videoAdListener != null) {
                if (closed) {
                    videoAdListener.onVideoMute();
                } else {
                    videoAdListener.onVideoUnmute();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdVideoListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    /** Current position in milliseconds, 0 before the player exists. */
    public int getCurrentPosition() {
        try {
            return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = closedVolume ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void onPlayCompleted() {
        EvvitraLog.log("EvvitraBaseVideoView onCompletion isFinished=" + isFinished);
        if (isFinished) {
            return;
        }
        isFinished = true;
        removeTracker();
        if (videoAdListener != null) {
            videoAdListener.onVideoEnd();
        }
    }

    private void postTracker() {
        if (progressTracker != null) {
            MainThreadHandler.mainHandler.removeCallbacks(progressTracker);
            MainThreadHandler.mainHandler.post(progressTracker);
        }
    }

    private void removeTracker() {
        if (progressTracker != null) {
            MainThreadHandler.mainHandler.removeCallbacks(progressTracker);
        }
    }
}
