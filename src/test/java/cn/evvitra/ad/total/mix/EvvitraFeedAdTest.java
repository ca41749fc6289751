package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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

import cn.evvitra.ad.total.mix.core.feed.EvvitraFeedAd;
import cn.evvitra.ad.total.mix.core.feed.EvvitraFeedListener;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import localserver.AdServer;

/**
 * Feed, express (E6) from EvvitraFeedAd against the local ad server: load, image downloaded into
 * the template layout, impression, close.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraFeedAdTest {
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

    private View load(String slot) throws InterruptedException {
        View[] loaded = new View[1];
        EvvitraFeedAd feed = new EvvitraFeedAd(activity,
                new EvvitraSlotConfig.Builder().setSlotID(slot).setSize(600, 400).setImageScale(4).build());
        feed.setEvvitraFeedListener(new EvvitraFeedListener() {
            @Override
            public void onFeedAdLoaded(View adView, double price) {
                loaded[0] = adView;
                events.add("loaded " + price);
            }

            @Override
            public void onFeedAdFailedToLoad(EvvitraAdError error) {
                events.add("failed " + error.getErrorCode());
            }

            @Override
            public void onFeedAdClick() {
                events.add("click");
            }

            @Override
            public void onFeedAdClose() {
                events.add("close");
            }

            @Override
            public void onAdFeedImpression() {
                events.add("impression");
            }
        });
        feed.loadAd();
        waitFor(() -> !events.isEmpty());
        return loaded[0];
    }

    /** Shows the loaded view, then clicks the action button and the close icon. */
    private void showClickAndClose(View view) throws InterruptedException {
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        waitFor(() -> events.contains("impression"));
        LeftImageFeedView styleView = (LeftImageFeedView) ((FeedAdLayout2) ((ViewGroup) view).getChildAt(0)).styleView;
        styleView.actionButton.performClick();
        styleView.closeButton.performClick();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")));
    }

    @Test
    public void feedLoadsAndRendersItsTemplateLayout() throws Exception {
        View view = load("evt-feed-1");
        assertEquals("[loaded 2.0]", events.toString());
        // MAIN_LEFT_VIDEO_RIGHT_TEXT: the left-image layout with the downloaded image and the title.
        LeftImageFeedView styleView = (LeftImageFeedView) ((FeedAdLayout2) ((ViewGroup) view).getChildAt(0)).styleView;
        assertEquals("Puzzle Quest", styleView.titleView.getText().toString());
        ImageAdView image = (ImageAdView) styleView.contentView;
        assertTrue(image.getDrawable() != null && image.width == 60);
        showClickAndClose(view);
        assertEquals("[loaded 2.0, impression, click, close]", events.toString());
    }

    @Test
    public void waterfallFeedReportsTheSameEvents() throws Exception {
        showClickAndClose(load("evt-feed-wf"));
        assertEquals("[loaded 0.0, impression, click, close]", events.toString());
    }
}
