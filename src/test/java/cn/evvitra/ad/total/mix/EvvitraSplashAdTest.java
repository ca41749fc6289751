package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashListener;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import localserver.AdServer;

/**
 * Splash (E2) from EvvitraSplashAd against the local ad server: bid load, show in a container,
 * impression and close, win notice and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraSplashAdTest {
    private AdServer server;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0).start();
        HttpRequestUtil.configUrl = server.configUrl();
        List<String> init = new CopyOnWriteArrayList<>();
        EvvitraSDk.init(RuntimeEnvironment.getApplication(),
                new EvvitraSdkConfig.Builder().setAppId("evt-app-1").setAppKey("evt-key-1").build(),
                new EvvitraInitCallback() {
                    @Override
                    public void onInitFailure(EvvitraAdBaseError error) {
                        init.add("fail");
                    }

                    @Override
                    public void onInitSuccess() {
                        init.add("ok");
                    }
                });
        waitFor(() -> !init.isEmpty());
        assertEquals("[ok]", init.toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
    public void splashLoadsShowsInAContainerAndCloses() throws Exception {
        EvvitraSplashAd splash = new EvvitraSplashAd(activity,
                new EvvitraSlotConfig.Builder().setSlotID("evt-splash-1").setSize(1080, 1920).setImageScale(2).build());
        splash.setEvvitraSplashListener(new EvvitraSplashListener() {
            @Override
            public void onSplashAdLoaded(double price) {
                events.add("loaded " + price);
            }

            @Override
            public void onSplashAdFailedToLoad(EvvitraAdError error) {
                events.add("failed " + error.getErrorCode());
            }

            @Override
            public void onSplashAdShowFailure(EvvitraAdError error) {
                events.add("showFailure " + error.getErrorCode());
            }

            @Override
            public void onSplashAdClick() {
                events.add("click");
            }

            @Override
            public void onSplashAdImpression() {
                events.add("impression");
            }

            @Override
            public void onSplashAdClose() {
                events.add("close");
            }
        });
        splash.loadAd();
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded 2.5]", events.toString());
        String sent = server.adRequests.get(server.adRequests.size() - 1);
        assertTrue(sent, sent.contains("\"tagid\":\"tag-splash-1\"") && sent.contains("\"instl\":1"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(activity, container);
        waitFor(() -> events.contains("impression"));
        CustomSplashView splashView = (CustomSplashView) container.getChildAt(0);
        EvvitraWebView webView = (EvvitraWebView) splashView.splashMainView.currentView;
        assertTrue(webView.webData, webView.webData.contains(server.baseUrl() + "/media/main.png"));

        splash.notifyWinPriceSuccess();
        waitFor(() -> server.events.stream().anyMatch(e -> e.contains("win:2.5")));
        assertTrue(server.events.toString(), server.events.stream().anyMatch(e -> e.contains("win:2.5")));
        splashView.splashMainView.closeContainer.performClick();
        assertEquals("[loaded 2.5, impression, close]", events.toString());
        splash.destroy();
        assertEquals(0, splashView.getChildCount());

        // A waterfall splash that lost reports the loss with the winner's price.
        EvvitraSplashAd waterfall = new EvvitraSplashAd(activity, new EvvitraSlotConfig.Builder().setSlotID("evt-splash-wf").setSize(1080, 1920).build());
        waterfall.loadAd();
        waitFor(waterfall::isAdReady);
        waterfall.notifyWinPriceFailure(3.0);
        waitFor(() -> server.events.stream().anyMatch(e -> e.contains("loss:-1.0:3.0")));
        assertTrue(server.events.toString(), server.events.stream().anyMatch(e -> e.contains("loss:-1.0:3.0")));
    }

    @Test
    public void splashVideoErrorIsReportedAsAShowFailure() {
        SplashAdManager manager = new SplashAdManager(activity, new EvvitraAdapterADConfig());
        manager.adListener = new FeedAdListener() {
            @Override
            public void onAdShowFailure(int code, String message) {
                events.add("showFailure " + code);
            }
        };
        EvvitraAdBaseError error = EvvitraAdBaseError.LOAD_REWARD_VIDEO_PLAY_ERROR;
        new SplashVideoListener(new SplashLoadListener(manager, null)).onVideoPlayError(error);
        assertEquals("[showFailure " + error.getErrorCode() + "]", events.toString());
    }
}
