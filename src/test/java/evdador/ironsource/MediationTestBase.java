package evdador.ironsource;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.garrimex.base.oversea.YcApplication;
import com.garrimex.base.oversea.YcResultListener;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.helper.UserSession;
import localserver.GameBackend;

/**
 * Starts the SDK through the host app against the local game backend, with the ad networks' keys
 * and the stand-ins' fill settings in the manifest meta-data. Mediation state is static and the
 * test JVM keeps it between tests, so each test starts from no network initialised and no ad.
 */
public abstract class MediationTestBase {
    static GameBackend backend;

    Application app;
    Bundle meta;
    Activity game;
    final List<YcResultListener.CodeEnum> codes = new ArrayList<>();
    final List<com.alibaba.fastjson.JSONObject> results = new ArrayList<>();
    final YcResultListener listener = (code, data) -> {
        codes.add(code);
        results.add(data);
    };

    @Before
    public void resetMediation() throws Exception {
        app = RuntimeEnvironment.getApplication();
        meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (backend == null) {
            backend = new GameBackend(meta.getString("yc.aes_key"), meta.getString("yc.aes_iv"));
        }
        meta.putString("yc.config_host", backend.host());
        meta.putString("yc.report_host", backend.host());
        MaxAdManager.initialized = false;
        MaxAdManager.appOpenAd = MaxAdManager.interstitialAd = MaxAdManager.rewardedAd = null;
        TopOnAdManager.sdkReady = false;
        TopOnAdManager.appOpenAd = TopOnAdManager.interstitialAd = TopOnAdManager.rewardAd = null;
        IronSourceAds.initialized = false;
        IronSourceAds.interstitialAd = IronSourceAds.rewardedAd = null;
        IronSourceAds.interstitialPullId = IronSourceAds.rewardedPullId = "";
        TapjoyOfferwall.connected = TapjoyOfferwall.contentReady = false;
        TapjoyOfferwall.placement = null;
        AdManager.loadingByType.clear();
        AdManager.cancelled = false;
        AdManager.lastShowTime = 0;
        AdManager.manualLoad = false;
    }

    /** Starts the SDK as the host app does, logged in as the backend's seeded player. */
    void startSdk(boolean loggedIn) {
        YcApplication.start(app);
        idle();
        if (loggedIn) {
            UserSession.setUserFromJson("{\"result\":{\"id\":\"10001\",\"session\":\"s-10001\",\"coin\":0}}");
        }
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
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
