package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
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
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.total.mix.core.banner.EvvitraBannerListener;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import localserver.AdServer;

/**
 * Banner (E3) from EvvitraBannerAd against the local ad server: load, render, impression, click,
 * close; then the bid/waterfall and floor rules the load rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraBannerAdTest {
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

    private EvvitraBannerAd load(String slot) throws InterruptedException {
        EvvitraBannerAd banner = new EvvitraBannerAd(activity,
                new EvvitraSlotConfig.Builder().setSlotID(slot).setSize(320, 50).setImageScale(4).build());
        banner.setEvvitraBannerListener(new EvvitraBannerListener() {
            @Override
            public void onBannerAdLoaded(double price) {
                events.add("loaded " + price);
            }

            @Override
            public void onBannerAdFailedToLoad(EvvitraAdError error) {
                events.add("failed " + error.getErrorCode());
            }

            @Override
            public void onBannerAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onBannerAdClosed() {
                events.add("closed");
            }

            @Override
            public void onBannerAdImpression() {
                events.add("impression");
            }
        });
        banner.loadAd();
        waitFor(() -> !events.isEmpty());
        return banner;
    }

    @Test
    public void bannerLoadsRendersAndReportsImpressionClickAndClose() throws Exception {
        EvvitraBannerAd banner = load("evt-banner-1");
        assertEquals("[loaded 1.2]", events.toString());
        AdBannerView bannerView = ((EvvitraBannerAdView) banner.getChildAt(0)).bannerView;
        EvvitraWebView webView = (EvvitraWebView) bannerView.currentAdView;
        assertTrue(webView.webData, webView.webData.contains(server.baseUrl() + "/media/main.png"));

        activity.setContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        waitFor(() -> events.contains("impression") && server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        assertTrue(events.toString(), events.contains("impression"));

        // A navigation inside the creative is the click; the close icon closes.
        webView.listener.onFail(server.baseUrl() + "/landing?tag=tag-banner-1");
        bannerView.closeButton.performClick();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")));
        assertEquals("[loaded 1.2, impression, clicked, closed]", events.toString());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        banner.destroy();
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void waterfallWinCarriesNoPriceAndAFloorAbovePriceIsNoFill() throws Exception {
        // Only a bid result passes its price on; a waterfall win reports 0.
        EvvitraBannerAd waterfall = load("evt-banner-wf");
        assertEquals("[loaded 0.0]", events.toString());
        ((EvvitraBannerAdView) waterfall.getChildAt(0)).bannerView.closeButton.performClick();
        assertEquals("[loaded 0.0, closed]", events.toString());
        events.clear();
        // The floor is sent with the request; the exchange pays less, answers no bid, and the
        // mediation reports no fill.
        load("evt-banner-floor");
        assertTrue(server.adRequests.get(server.adRequests.size() - 1).contains("\"bidfloor\":5.0"));
        assertEquals("[failed " + EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode() + "]", events.toString());
        events.clear();
        load("no-such-slot");
        assertEquals("[failed " + EvvitraAdBaseError.AD_AD_CONFIG_ERROR.getErrorCode() + "]", events.toString());
    }
}
