package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialAd;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialListener;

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
 * E4 from EvvitraInterstitialAd against the local ad server: the VAST interstitial loads (its
 * video downloaded), shows in EvvitraCustomInterstitialActivity, plays to its end card, and the
 * close is reported when the activity goes.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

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
        // Every video the player opens lasts three seconds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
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

    @Test
    public void interstitialLoadsShowsPlaysToItsEndCardAndCloses() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EvvitraInterstitialAd ad = new EvvitraInterstitialAd(host,
                new EvvitraSlotConfig.Builder().setSlotID("evt-inter-1").setSize(300, 400).setImageScale(4).build());
        ad.setEvvitraInterstitialListener(new EvvitraInterstitialListener() {
            @Override public void onInterstitialAdLoaded(double price) { events.add("loaded " + price); }
            @Override public void onInterstitialAdFailedToLoad(EvvitraAdError error) { events.add("failed " + error.getErrorCode()); }
            @Override public void onInterstitialAdShowFailure(EvvitraAdError error) { events.add("show failed " + error.getErrorCode()); }
            @Override public void onInterstitialAdImpression() { events.add("impression"); }
            @Override public void onInterstitialAdClick() { events.add("click"); }
            @Override public void onInterstitialAdClose() { events.add("close"); }
        });
        ad.loadAd();
        waitFor(() -> events.size() > 1);
        assertEquals("[init, loaded 3.5]", events.toString());

        ad.showAd(host);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvvitraCustomInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EvvitraCustomInterstitialActivity> controller =
                Robolectric.buildActivity(EvvitraCustomInterstitialActivity.class, intent).setup();
        EvvitraCustomInterstitialActivity activity = controller.get();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(View.VISIBLE, activity.mainView.endCardView.getVisibility());

        activity.mainView.endCardView.closeButton.performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.contains("close")));
        assertEquals("[init, loaded 3.5, impression, close]", events.toString());
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.contains("start")));
    }

    @Test
    public void withoutAMatchingTemplateTheInterstitialCloses() {
        EvvitraCustomInterstitialActivity.adConfig = new EvvitraAdapterADConfig();
        EvvitraCustomInterstitialActivity.localAdResponse = new EvvitraResponseLocalBean();
        EvvitraCustomInterstitialActivity activity = Robolectric.buildActivity(EvvitraCustomInterstitialActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
