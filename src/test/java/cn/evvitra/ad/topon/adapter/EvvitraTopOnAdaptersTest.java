package cn.evvitra.ad.topon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.unitgroup.api.CustomBannerEventListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.api.CustomNetworkHost;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import cn.evvitra.ad.total.mix.AdConfigManager2;
import cn.evvitra.ad.total.mix.CustomSplashView;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import localserver.AdServer;

/**
 * E12: the TopOn adapters as TopOn (its stand-in) loads them from the setting "topon.network.<format>":
 * init manager, then per format a bid or a plain load against the local ad server, the show through
 * the adapter, and what TopOn hears back.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraTopOnAdaptersTest {
    private static final String APP = "init=" + EvvitraTopOnInitManager.class.getName() + ";firm_id=100001;app_id=evt-app-1;app_key=evt-key-1;";
    private AdServer server;
    private Application app;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0).start();
        HttpRequestUtil.configUrl = server.configUrl();
        // The init manager is a process singleton; each test starts it afresh against its own server.
        Field instance = EvvitraTopOnInitManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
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

    /** A listener of the given type that writes each call's method name into events. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            events.add(method.getName());
            return null;
        });
    }

    private static Map<String, Object> extras(String setting) {
        Map<String, Object> map = new HashMap<>();
        for (String pair : setting.split(";")) {
            map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return map;
    }

    /** Sets TopOn's ad source for a format and starts the ad network as TopOn does before a load. */
    private void network(String format, String setting) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("topon.network." + format, APP + setting);
        EvvitraTopOnInitManager.getInstance().initSDK(app, extras(APP + setting), recorder(MediationInitCallback.class));
        waitFor(() -> events.contains("onSuccess"));
        events.clear();
    }

    @Test
    public void initManagerTriesAgainAfterAFailedInit() throws Exception {
        Map<String, Object> extras = extras(APP);
        extras.put("app_key", "wrong-key");
        EvvitraTopOnInitManager manager = EvvitraTopOnInitManager.getInstance();
        manager.initSDK(app, extras, recorder(MediationInitCallback.class));
        waitFor(() -> !events.isEmpty());
        assertEquals("[onFail]", events.toString());
        // The failed init is not kept: the next call starts the ad network again.
        manager.initSDK(app, extras(APP), recorder(MediationInitCallback.class));
        waitFor(() -> events.size() > 1);
        assertEquals("[onFail, onSuccess]", events.toString());
        manager.initSDKConfig(app, extras(APP), "player-7");
        assertEquals(2, server.configRequests.size());
        assertTrue(server.configRequests.get(1).contains("appKey=evt-key-1"));
        assertEquals("player-7", AdConfigManager2.getInstance().userId);
        assertTrue(AdConfigManager2.getInstance().gdprAgreed);
        assertEquals("6.20.22", manager.getNetworkVersion());
    }

    @Test
    public void initManagerFailsAtOnceWithoutAnAppKey() throws Exception {
        Map<String, Object> extras = extras(APP);
        extras.remove("app_key");
        EvvitraTopOnInitManager.getInstance().initSDK(app, extras, recorder(MediationInitCallback.class));
        assertEquals("[onFail]", events.toString());
    }

    @Test
    public void interstitialBidsLoadsShowsAndCloses() throws Exception {
        network("inter", "adapter=" + EvvitraTopOnInterstitialAdapter.class.getName() + ";bidding=1;slot_id=evt-inter-1");
        ATInterstitial ad = new ATInterstitial(activity, "topon-inter");
        ad.setAdListener(recorder(ATInterstitialListener.class));
        ad.load(activity);
        waitFor(() -> !events.isEmpty());
        assertEquals("[onInterstitialAdLoaded]", events.toString());
        ATAdInfo info = ad.checkAdStatus().getATTopAdInfo();
        assertEquals(3.5, info.getEcpm(), 1e-9);
        assertEquals("evt-inter-1", info.getNetworkPlacementId());

        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ad.show(activity, "level-end");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<EvvitraCustomInterstitialActivity> screen =
                Robolectric.buildActivity(EvvitraCustomInterstitialActivity.class, intent).setup();
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        screen.get().mainView.endCardView.closeButton.performClick();
        screen.pause().stop().destroy();
        waitFor(() -> events.contains("onInterstitialAdClose"));
        assertEquals("[onInterstitialAdLoaded, onInterstitialAdShow, onInterstitialAdClose]", events.toString());
        assertFalse(ad.isAdReady());
    }

    @Test
    public void bannerWithoutSlotOrFillFailsTheLoad() throws Exception {
        CustomNetworkHost.Callback callback = new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
            }

            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailed(AdError error) {
                events.add(error.getPlatformMSG());
            }
        };
        // No slot: the adapter fails before asking the ad network.
        network("banner", "adapter=" + EvvitraTopOnBannerAdapter.class.getName() + ";bidding=1");
        new CustomNetworkHost(activity, "topon-banner", "banner").load(callback);
        waitFor(() -> !events.isEmpty());
        assertEquals("[The slot_ID of Evvitra can not be null.]", events.toString());
        assertEquals(0, server.adRequests.size());
        // The exchange pays less than the floor: the bid fails and so does the load.
        events.clear();
        network("banner", "adapter=" + EvvitraTopOnBannerAdapter.class.getName() + ";bidding=1;slot_id=evt-banner-floor");
        new CustomNetworkHost(activity, "topon-banner", "banner").load(callback);
        waitFor(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertFalse(events.toString(), events.contains("loaded"));
        assertEquals(1, server.adRequests.size());
    }

    @Test
    public void rewardedVideoBidsDownloadsPlaysRewardsAndCloses() throws Exception {
        network("reward", "adapter=" + EvvitraTopOnRewardVideoAdapter.class.getName() + ";bidding=1;slot_id=evt-reward-1");
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, "topon-reward");
        ad.setAdListener(recorder(ATRewardVideoListener.class));
        ad.load(activity);
        waitFor(() -> !events.isEmpty());
        assertEquals("[onRewardedVideoAdLoaded]", events.toString());
        assertEquals(6.0, ad.checkAdStatus().getATTopAdInfo().getEcpm(), 1e-9);

        ad.show(activity, "chest");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("EvvitraVideoPath")),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        ActivityController<EvvitraRewardVideoActivity> screen = Robolectric.buildActivity(EvvitraRewardVideoActivity.class, intent).setup();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        screen.get().closeContainer.performClick();
        screen.pause().stop().destroy();
        waitFor(() -> events.contains("onRewardedVideoAdClosed"));
        assertEquals("[onRewardedVideoAdLoaded, onRewardedVideoAdPlayStart, onReward, onRewardedVideoAdPlayEnd, onRewardedVideoAdClosed]",
                events.toString());
    }

    @Test
    public void splashBidsLoadsShowsInItsContainerAndDismisses() throws Exception {
        network("splash", "adapter=" + EvvitraTopOnSplashAdapter.class.getName() + ";bidding=1;slot_id=evt-splash-1");
        ATSplashAd ad = new ATSplashAd(activity, "topon-splash", recorder(ATSplashAdListener.class));
        ad.loadAd();
        waitFor(() -> !events.isEmpty());
        assertEquals("[onAdLoaded]", events.toString());
        assertEquals(2.5, ad.checkAdStatus().getATTopAdInfo().getEcpm(), 1e-9);

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ad.show(activity, container, "start");
        waitFor(() -> events.contains("onAdShow"));
        ((CustomSplashView) container.getChildAt(0)).splashMainView.closeContainer.performClick();
        assertEquals("[onAdLoaded, onAdShow, onAdDismiss]", events.toString());
    }

    @Test
    public void bannerLoadsWithoutBiddingAtTheSettingsPriceAndShowsItsView() throws Exception {
        network("banner", "adapter=" + EvvitraTopOnBannerAdapter.class.getName() + ";bidding=0;ecpm=0.9;size=320x50;slot_id=evt-banner-1");
        CustomNetworkHost host = new CustomNetworkHost(activity, "topon-banner", "banner");
        host.load(new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
                ((CustomBannerAdapter) adapter).mImpressionEventListener = recorder(CustomBannerEventListener.class);
            }

            @Override
            public void onLoaded() {
                events.add("loaded");
            }

            @Override
            public void onFailed(AdError error) {
                events.add("failed " + error);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        assertEquals(0.9, host.getAdInfo().getEcpm(), 1e-9);
        View banner = ((CustomBannerAdapter) host.takeForShow("home")).getBannerView();
        activity.setContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150));
        waitFor(() -> events.contains("onBannerAdShow") && server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        assertEquals("[loaded, onBannerAdShow]", events.toString());
    }

    /** Loads TopOn's native format and returns the native ad the adapter handed over. */
    private CustomNativeAd loadNative(String setting) throws Exception {
        network("native", "adapter=" + EvvitraTopOnNativeAdapter.class.getName() + ";bidding=1;" + setting);
        CustomNetworkHost host = new CustomNetworkHost(activity, "topon-native", "native");
        host.load(new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
            }

            @Override
            public void onLoaded() {
                events.add("loaded " + host.getAdInfo().getEcpm());
            }

            @Override
            public void onFailed(AdError error) {
                events.add("failed " + error);
            }
        });
        waitFor(() -> !events.isEmpty());
        return host.getCachedAds() == null ? null : (CustomNativeAd) host.getCachedAds()[0];
    }

    @Test
    public void nativeExpressHandsOverTheRenderedFeedView() throws Exception {
        CustomNativeAd ad = loadNative("native_express=1;slot_id=evt-feed-1");
        assertEquals("[loaded 2.0]", events.toString());
        assertTrue(ad.isNativeExpress());
        View feed = ad.getAdMediaView();
        assertNotNull(feed);
        activity.setContentView(feed, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 400));
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        ad.destroy();
    }

    @Test
    public void nativeSelfRenderedGivesAssetsAndReportsExposureAndClick() throws Exception {
        CustomNativeAd ad = loadNative("slot_id=evt-native-1");
        assertEquals("[loaded 1.8]", events.toString());
        assertFalse(ad.isNativeExpress());
        assertEquals("Puzzle Quest", ad.getTitle());
        assertEquals(server.baseUrl() + "/media/main.png", ad.getMainImageUrl());
        assertEquals(server.baseUrl() + "/media/icon.png", ad.getIconImageUrl());

        FrameLayout root = new FrameLayout(activity);
        TextView cta = new TextView(activity);
        cta.setText(ad.getCallToActionText());
        root.addView(ad.getAdMediaView(), new FrameLayout.LayoutParams(600, 400));
        root.addView(cta);
        activity.setContentView(root);
        ATNativePrepareInfo info = new ATNativePrepareInfo();
        info.setClickViewList(Collections.singletonList((View) cta));
        ad.prepare(root, info);
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/imp?")));
        cta.performClick();
        waitFor(() -> server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")));
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")));
        ad.destroy();
    }
}
