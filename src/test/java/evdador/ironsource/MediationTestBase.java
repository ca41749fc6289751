package evdador.ironsource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.YcResultListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.GameBackend;
import network.ApiClient;
import okhttp3.OkHttpClient;

/**
 * Starts the SDK through the host app against the local game backend, with the ad networks' keys
 * and the stand-ins' fill settings in the manifest meta-data. Mediation state is static and the
 * test JVM keeps it between tests, so each test starts from no network initialised and no ad.
 */
public abstract class MediationTestBase {
    GameBackend backend;
    Application app;
    Bundle meta;
    Activity game;
    final List<YcResultListener.CodeEnum> codes = new ArrayList<>();
    final List<JSONObject> results = new ArrayList<>();
    final YcResultListener listener = (code, data) -> {
        codes.add(code);
        results.add(data);
    };

    @Before
    public void resetMediation() {
        app = RuntimeEnvironment.getApplication();
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (String key : new String[]{"applovin.sdk.key", "max.appopen", "max.inter", "max.reward", "topon.app_id",
                "topon.app_key", "topon.appopen", "topon.inter", "topon.reward", "ironsource.app_key", "tapjoy.sdk_key",
                "okspin.app_key", "okspin.placement_id"}) {
            meta.remove(key);
        }
        MaxAdManager.initialized = false;
        MaxAdManager.appOpenAd = MaxAdManager.interstitialAd = MaxAdManager.rewardedAd = null;
        TopOnAdManager.sdkReady = false;
        TopOnAdManager.appOpenAd = TopOnAdManager.interstitialAd = TopOnAdManager.rewardAd = null;
        IronSourceAds.initialized = false;
        IronSourceAds.interstitialAd = IronSourceAds.rewardedAd = null;
        IronSourceAds.interstitialPullId = IronSourceAds.rewardedPullId = "";
        TapjoyOfferwall.connected = TapjoyOfferwall.contentReady = false;
        TapjoyOfferwall.placement = null;
        DorrezoAdManager.initialized = false;
        AdManager.loadingByType.clear();
        AdManager.cancelled = false;
        AdManager.lastShowTime = 0;
        AdManager.manualLoad = false;
    }

    /** Starts the SDK as the host app does, logged in as the backend's player 10001 if asked. */
    void startSdk(boolean loggedIn) throws Exception {
        // A remote config a previous test still waits for would replace this start's keys.
        OkHttpClient client = ApiClient.client;
        waitFor(() -> client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
        backend = LocalGame.start();
        idle();
        if (loggedIn) {
            LocalGame.loginAsPlayerOne();
        }
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        LocalGame.waitUntil(condition);
    }

    /** Opens the screen the last show started, as the system would. */
    @SuppressWarnings("unchecked")
    ActivityController<Activity> openStartedScreen() throws ClassNotFoundException {
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
    }

    static void click(ActivityController<Activity> screen, String tag) {
        screen.get().getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    static void close(ActivityController<Activity> screen) {
        click(screen, "close");
        screen.pause().stop().destroy();
        idle();
    }
}
