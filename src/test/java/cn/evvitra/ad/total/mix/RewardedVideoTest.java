package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardedVideoAd;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * E5 from EvvitraRewardedVideoAd against the local ad server: the VAST video is downloaded before
 * the load is reported, then played in EvvitraRewardVideoActivity with its countdown, trackers,
 * reward and end card, and the close is reported when the activity goes.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    private AdServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0).start();
        HttpRequestUtil.configUrl = server.configUrl();
        EvvitraSDk.init(RuntimeEnvironment.getApplication(),
                new EvvitraSdkConfig.Builder().setAppId("evt-app-1").setAppKey("evt-key-1").build(),
                new EvvitraInitCallback() {
                    @Override
                    public void onInitFailure(EvvitraAdBaseError error) {
                        events.add("init failed");
                    }

                    @Override
                    public void onInitSuccess() {
                        events.add("init");
                    }
                });
        waitFor(() -> !events.isEmpty());
        // Every video the player opens lasts four seconds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Passes the intent through a Parcel, as starting an activity does on a device. */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void videoIsDownloadedPlayedRewardedAndClosed() throws Exception {
        EvvitraRewardedVideoAd ad = new EvvitraRewardedVideoAd(RuntimeEnvironment.getApplication(),
                new EvvitraSlotConfig.Builder().setSlotID("evt-reward-1").setSize(1080, 1920).setImageScale(4).build());
        ad.setEvvitraRewardVideoListener(new EvvitraRewardVideoListener() {
            @Override public void onRewardedVideoAdLoaded(double price) { events.add("loaded " + price); }
            @Override public void onRewardedVideoAdFailedToLoad(EvvitraAdError error) { events.add("failed " + error.getErrorCode()); }
            @Override public void onRewardedVideoAdError(EvvitraAdError error) { events.add("error " + error.getErrorCode()); }
            @Override public void onRewardedVideoAdPlayStart() { events.add("start"); }
            @Override public void onRewardedVideoAdImpression() { events.add("impression"); }
            @Override public void onRewardedVideoAdClick() { events.add("click"); }
            @Override public void onRewardedVideoAdReward() { events.add("reward"); }
            @Override public void onRewardedVideoAdEnd() { events.add("end"); }
            @Override public void onRewardedVideoAdClose() { events.add("close"); }
        });
        ad.loadAd();
        waitFor(() -> events.size() > 1);
        assertEquals("[init, loaded 6.0]", events.toString());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ad.showAd(host);
        Intent intent = parceled(shadowOf(host).getNextStartedActivity());
        String videoPath = intent.getStringExtra("EvvitraVideoPath");
        assertTrue(videoPath, new File(videoPath).length() > 0);
        ActivityController<EvvitraRewardVideoActivity> controller =
                Robolectric.buildActivity(EvvitraRewardVideoActivity.class, intent).setup();
        EvvitraRewardVideoActivity activity = controller.get();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }

        assertEquals("Reward granted", activity.bottomView.timeView.getText().toString());
        assertEquals(View.VISIBLE, activity.endCardView.getVisibility());
        assertEquals(View.VISIBLE, activity.closeContainer.getVisibility());
        activity.closeContainer.performClick();
        controller.pause().stop().destroy();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.contains("event=close")));
        assertEquals("[init, loaded 6.0, impression, start, reward, end, close]", events.toString());
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.contains("event=firstQuartile")));
        // The downloaded video is deleted with the activity.
        assertFalse(new File(videoPath).exists());
    }
}
