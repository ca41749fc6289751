package com.garrimex.base.oversea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.helper.PrefsStore;
import app.helper.UserSession;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import database.EventDatabase;
import localserver.AdServer;
import localserver.GameBackend;

/** Starts the game backend and the ad server once per test JVM and runs the host app's start against them. */
public final class LocalGame {
    public static GameBackend backend;
    /** The ad network's servers, which TopOn's custom network (the Evvitra adapters) reaches. */
    public static AdServer adServer;

    public static GameBackend start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (backend == null) {
            backend = new GameBackend(meta.getString("yc.aes_key"), meta.getString("yc.aes_iv"));
        }
        if (adServer == null) {
            adServer = new AdServer(0).start();
        }
        HttpRequestUtil.configUrl = adServer.configUrl();
        meta.putString("yc.config_host", backend.host());
        meta.putString("yc.report_host", backend.host());
        // Each test has a fresh Application; drop what the SDK cached from the previous one.
        PrefsStore.prefs = null;
        EventDatabase.instance = null;
        UserSession.currentUser = null;
        // The start sets up the ad networks from the cached remote config right after it asks the backend for
        // a fresh one. The backend answers under its lock, so it answers after the start and never races that.
        synchronized (backend) {
            YcApplication.start(app);
        }
        return backend;
    }

    /** Logs in as the data file's user 10001 by its stored session. */
    public static void loginAsPlayerOne() throws Exception {
        PrefsStore.putString("session", "s-10001");
        call(app.helper.OverseaFacade::refreshUser);
        assertTrue(UserSession.isLoggedIn());
    }

    /** A listener's answer. */
    public static final class Result {
        public YcResultListener.CodeEnum code;
        public JSONObject data;
    }

    public interface Call {
        void run(YcResultListener l) throws Exception;
    }

    public static Result call(Call call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Result r = new Result();
        call.run((code, data) -> {
            r.code = code;
            r.data = data;
            done.countDown();
        });
        waitUntil(() -> done.getCount() == 0);
        return r;
    }

    /** Idles the main looper until the condition holds (network answers come on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LocalGame() {
    }
}
