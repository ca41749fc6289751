package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.view.webview.EvviTraWebViewActivity;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;
import localserver.AdServer;

/**
 * Init (E1), the ad request path, click-through (E8) and beacons/events (E11) against the local ad
 * server, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class EvvitraSdkTest {
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new AdServer(0).start();
        HttpRequestUtil.configUrl = server.configUrl();
        app = RuntimeEnvironment.getApplication();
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

    /** Runs EvvitraSDk.init and returns "ok" or the failure code. */
    private String init(String appId, String appKey) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        EvvitraSDk.init(app, new EvvitraSdkConfig.Builder().setAppId(appId).setAppKey(appKey).setEnableLog(true).build(),
                new EvvitraInitCallback() {
                    @Override
                    public void onInitFailure(EvvitraAdBaseError error) {
                        result.set(String.valueOf(error.getErrorCode()));
                    }

                    @Override
                    public void onInitSuccess() {
                        result.set("ok");
                    }
                });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The request config of a placement's first source, as the mediation builds it. */
    private EvvitraAdapterADConfig configOf(int adType, String showId) {
        PlacementBean placement = AdConfigManager.getInstance().findPlacementByShowId(adType, showId);
        assertNotNull(showId, placement);
        return new AdResponseData(new AdManagerHolder(), placement, placement.getSources().get(0), new AdLayoutParams(), "req-" + showId).adapterConfig;
    }

    /** AdDataProxy.requestAdData; returns the bean or the error. */
    private Object request(EvvitraAdapterADConfig config) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AdDataProxy.requestAdData(config, new AdResultCallback() {
            @Override
            public void onFail(EvvitraAdBaseError evvitraAdBaseError) {
                // Like every answer, a failure has to come on the main thread.
                result.set(Looper.myLooper() == Looper.getMainLooper() ? evvitraAdBaseError : "off the main thread");
            }

            @Override
            public void onSuccess(Serializable cacheConfig) {
                result.set(cacheConfig);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void initFetchesAndParsesTheConfig() throws Exception {
        assertEquals("ok", init("evt-app-1", "evt-key-1"));
        assertTrue(server.configRequests.get(0).contains("appId=evt-app-1"));
        assertTrue(EvvitraLog.debugEnabled);
        assertEquals(server.baseUrl() + "/adx", AdDataProxy.productionUrl);
        assertNotNull(AdConfigManager.getInstance().findPlacementByShowId(4, "evt-splash-1"));
        assertEquals(3, AdConfigManager.getInstance().deeplinkTimes);
        waitFor(() -> server.events.stream().anyMatch(e -> e.contains("\"event\":\"126\"")));
        assertEquals(1, server.events.stream().filter(e -> e.contains("\"event\":\"126\"")).count());
    }

    @Test
    public void adapterInitWithoutAnApplicationReportsFailure() {
        SdkInitializer.instance = null;
        AtomicReference<String> result = new AtomicReference<>();
        AdManagerHolder.init(null, new StringWrapper("evt-app-1"), new AdapterInitListener() {
            @Override
            public void onFailure() {
                result.set("fail");
            }

            @Override
            public void onSuccess() {
                result.set("ok");
            }
        });
        assertEquals("fail", result.get());
    }

    @Test
    public void initRules() throws Exception {
        assertEquals("20017", init("", "evt-key-1"));
        assertEquals("20017", init("evt-app-1", null));
        // the server refuses the key: its code is not 200
        assertEquals("10000", init("evt-app-1", "wrong-key"));
        HttpRequestUtil.configUrl = "";
        assertEquals(String.valueOf(EvvitraAdBaseError.SERVER_URL_IS_EMPTY.getErrorCode()), init("evt-app-1", "evt-key-1"));
    }

    @Test
    public void adRequestAnswersPerFormatAndFiresBeacons() throws Exception {
        assertEquals("ok", init("evt-app-1", "evt-key-1"));
        EvvitraSDk.setGDPRAgreed(true);
        EvvitraSDk.setCcpaAgreed(false);
        EvvitraSDk.setUserId("user-7");
        EvvitraAdapterADConfig config = configOf(1, "evt-native-1");
        Object answer = request(config);
        assertTrue(String.valueOf(answer), answer instanceof EvvitraResponseLocalBean);
        String sent = server.adRequests.get(server.adRequests.size() - 1);
        assertTrue(sent, sent.contains("\"tagid\":\"tag-native-1\"") && sent.contains("\"bidfloor\":0.5"));
        // consent and user id set through EvvitraSDk reach the request
        assertTrue(sent, sent.contains("\"user\":{\"id\":\"user-7\"}") && sent.contains("\"gdpr\":0") && sent.contains("\"ccpa\":1"));
        assertTrue(sent, sent.contains("\"displaymanagerver\":\"6.20.22\""));
        EvvitraResponseLocalBean bean = (EvvitraResponseLocalBean) answer;
        bean.parseBid(null);
        assertEquals(2, bean.getcType());
        assertEquals(1.8, bean.getBidPrice(), 1e-9);
        Object video = request(configOf(5, "evt-reward-1"));
        assertEquals(3, ((EvvitraResponseLocalBean) video).getSeatbid().get(0).getBid().get(0).getcType());

        AdClickReporter.reportImpression(bean);
        AdClickReporter.reportClick(bean);
        AdTrackUtil.trackLoad(config);
        waitFor(() -> server.beacons.size() >= 3 && server.events.stream().anyMatch(e -> e.contains("\"event\":\"101\"")));
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.startsWith("/imp?") && b.endsWith("price=1.8")));
        assertTrue(server.beacons.toString(), server.beacons.stream().anyMatch(b -> b.startsWith("/clk?")));
        assertTrue(server.events.toString(), server.events.stream().anyMatch(e -> e.contains("\"event\":\"101\"") && e.contains("tag-native-1")));
    }

    @Test
    public void adRequestErrors() throws Exception {
        assertEquals("ok", init("evt-app-1", "evt-key-1"));
        PlacementBean placement = AdConfigManager.getInstance().findPlacementByShowId(2, "evt-banner-1");
        placement.getSources().get(0).setBidfloor(99);
        Object noFill = request(new AdResponseData(new AdManagerHolder(), placement, placement.getSources().get(0), new AdLayoutParams(), "r").adapterConfig);
        assertEquals(EvvitraAdBaseError.NO_FILL_BODY.getErrorCode(), ((EvvitraAdBaseError) noFill).getErrorCode());
        AdDataProxy.productionUrl = "";
        Object empty = request(configOf(4, "evt-splash-1"));
        assertEquals(EvvitraAdBaseError.SERVER_URL_IS_EMPTY, empty);
    }

    @Test
    public void clickThroughOpensTheLandingPage() throws Exception {
        assertEquals("ok", init("evt-app-1", "evt-key-1"));
        String landing = server.baseUrl() + "/landing?tag=tag-feed-1";
        // a deep link no app handles falls back to the landing page in the browser
        new AdClickHandler().handleClickWithFallback(app, configOf(1, "evt-feed-1"), "evvitra-game://open", landing);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(landing, intent.getDataString());

        EvviTraWebViewActivity.openType = 1;
        EvviTraWebViewActivity.url = landing;
        EvviTraWebViewActivity activity = Robolectric.buildActivity(EvviTraWebViewActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wb_webview);
        assertEquals(landing, shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.iv_closed).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void slotChecksComeInOrder() throws Exception {
        AdLayoutParams slot = new AdLayoutParams();
        assertEquals(String.valueOf(EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorCode()), AdRequestValidator.validate(null, slot).getCode());
        assertEquals(String.valueOf(EvvitraAdBaseError.LOAD_AD_SLOT_IS_NULL.getErrorCode()), AdRequestValidator.validate(app, null).getCode());
        AdConfigManager2.getInstance().appId = "";
        assertEquals(String.valueOf(EvvitraAdBaseError.AD_APP_ID_IS_EMPTY.getErrorCode()), AdRequestValidator.validate(app, slot).getCode());
        assertEquals("ok", init("evt-app-1", "evt-key-1"));
        assertEquals(String.valueOf(EvvitraAdBaseError.AD_TAG_ID_IS_EMPTY.getErrorCode()), AdRequestValidator.validate(app, slot).getCode());
        slot.title = "evt-banner-1";
        assertNull(AdRequestValidator.validate(app, slot));
    }

    @Test
    public void vastTimesParse() {
        assertEquals(15000, StringUtils.parseTime("00:00:15"));
        assertEquals(3723500, StringUtils.parseTime("01:02:03.5"));
        assertEquals(-1, StringUtils.parseTime("25%"));
        assertNull(TemplateSelector.getTemplate(new EvvitraAdapterADConfig()));
    }
}
