package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.Collections;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeADEventListener;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdData;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeAd;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import localserver.AdServer;

/**
 * Native (E7) from EvvitraNativeAd against the local ad server: load, assets, media view,
 * registerNativeView with its exposure and click.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraNativeAdTest {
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
    public void nativeLoadsAssetsAndReportsExposureAndClick() throws Exception {
        EvvitraNativeAdvert[] advert = new EvvitraNativeAdvert[1];
        EvvitraNativeAd nativeAd = new EvvitraNativeAd(activity,
                new EvvitraSlotConfig.Builder().setSlotID("evt-native-1").setSize(300, 200).setImageScale(2).build());
        nativeAd.loadAd(new EvvitraNativeADListener() {
            @Override
            public void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert) {
                advert[0] = evvitraNativeAdvert;
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailure(EvvitraAdError error) {
                events.add("failed " + error.getErrorCode());
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        EvvitraNativeAdData data = advert[0].getEvvitraNativeAdData();
        assertEquals("Puzzle Quest", data.getTitle());
        assertEquals(1, data.getEvvitraNativeType());
        assertEquals(server.baseUrl() + "/media/main.png", data.getImgList().get(0));
        assertEquals(server.baseUrl() + "/media/icon.png", data.getBrandUrl());
        assertTrue(data.getLogoBitmap() != null && data.getPrice() == 1.8);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView cta = new TextView(activity);
        cta.setText(data.getTitle());
        root.addView(advert[0].getMediaView(), new LinearLayout.LayoutParams(600, 400));
        root.addView(cta);
        activity.setContentView(root);
        advert[0].registerNativeView(Collections.singletonList((View) cta), new EvvitraNativeADEventListener() {
            @Override
            public void onExposure() {
                events.add("exposure");
            }

            @Override
            public void onClick() {
                events.add("click");
            }
        });
        waitFor(() -> events.contains("exposure"));
        cta.performClick();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")) && server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        assertEquals("[loaded, exposure, click]", events.toString());
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        nativeAd.destroy();
    }
}
