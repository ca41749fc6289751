package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player view's rules: start, one event per quartile, end; the early end of auto-complete;
 * a player error.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraVideoViewTest {

    private final List<String> events = new ArrayList<>();
    private boolean autoPlay = true;

    private EvvitraBaseVideoView play(String path, int durationMs, boolean autoComplete) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EvvitraBaseVideoView view = new EvvitraBaseVideoView(activity);
        view.autoCompleteEnabled = autoComplete;
        view.setIsAutoPlay(autoPlay);
        view.setAdVideoListener(new VideoAdListener() {
            @Override
            public void onVideoStart(int current, int total, int remaining) {
                events.add("start " + total);
            }

            @Override
            public void onVideoEvent(VideoAdEvent.Event event) {
                events.add(event.name());
            }

            @Override
            public void onVideoEnd() {
                events.add("end");
            }

            @Override
            public void onPlayError(EvvitraAdBaseError error) {
                events.add("error " + error.getErrorCode());
            }
        });
        view.setDataSource(path);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    @Test
    public void quartilesAreReportedOnceEachBeforeTheEnd() {
        play("/data/evvitra/quartiles.mp4", 4000, false);
        seconds(5);
        assertEquals(Arrays.asList("start 4", "AD_FIRSTQUARTILE", "AD_MIDPOINT", "AD_THIRDQUARTILE", "end"), events);
    }

    @Test
    public void autoCompleteEndsWhenOneSecondIsLeft() {
        EvvitraBaseVideoView view = play("/data/evvitra/auto.mp4", 4000, true);
        seconds(3);
        assertEquals(Arrays.asList("start 4", "AD_FIRSTQUARTILE", "AD_MIDPOINT", "AD_THIRDQUARTILE", "end"), events);
        // Ended by the tracker while the player still has its last second to go.
        assertTrue(view.mediaPlayer.isPlaying());
    }

    @Test
    public void playerErrorIsReportedAsPlayError() {
        EvvitraBaseVideoView view = play("/data/evvitra/broken.mp4", 4000, false);
        shadowOf(view.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals("error " + EvvitraAdBaseError.LOAD_REWARD_VIDEO_PLAY_ERROR.getErrorCode(), events.get(1));
    }

    @Test
    public void resumeAfterPauseLeavesAVideoWithoutAutoPlayStill() {
        autoPlay = false;
        EvvitraBaseVideoView view = play("/data/evvitra/still.mp4", 4000, false);
        view.pause();
        view.resume();
        seconds(1);
        assertFalse(view.mediaPlayer.isPlaying());
        view.startVideo();
        assertEquals("start 4", events.get(0));
    }
}
