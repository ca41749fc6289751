package com.dorrezo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.code.CallbackDispatcher;
import com.dorrezo.space.code.CipherUtils;
import com.dorrezo.space.code.IconManager;
import com.dorrezo.space.code.InitManager;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.code.StoragePaths;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.provider.SdkProvider;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import localserver.OfferWallServer;

/** Starts the SDK as the app does (provider, activity, local offer-wall server) and records its callbacks. */
public final class DorrezoTestSupport {
    public static final String APP_KEY = "dorrezo-demo-app";
    public static final List<String> events = new CopyOnWriteArrayList<>();

    private DorrezoTestSupport() {
    }

    /** Fresh SDK state, the provider started, the server on a free port and its host set. */
    public static OfferWallServer start() throws Exception {
        InitManager.InitManagerHolder.INSTANCE.initStatus = -1;
        InitManager.InitManagerHolder.INSTANCE.config = null;
        StoragePaths.initialized = false;
        ReadyRegistry.Holder.INSTANCE.readyStates.clear();
        ReadyRegistry.Holder.INSTANCE.controllers.clear();
        IconManager.loadedFlags.clear();
        IconManager.iconViews.clear();
        IconManager.iconSizes.clear();
        events.clear();
        CallbackDispatcher.listener = new Recorder();
        CallbackDispatcher.mediationListener = null;
        Robolectric.setupContentProvider(SdkProvider.class, "com.garrimex.base.oversea.gow.database.AUTHORITY");
        OfferWallServer server = new OfferWallServer(CipherUtils.getKey().getEncoded(), 0);
        DorrezoConfiguration.setHost(server.baseUrl());
        return server;
    }

    /** An activity the SDK's lifecycle tracker has seen (the provider registers it on a worker thread). */
    public static Activity resumedActivity() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            if (LifeCycleManager.getActivity() == activity) return activity;
            Thread.sleep(10);
        }
        fail("lifecycle tracker never registered");
        return null;
    }

    public static void initSdk() throws Exception {
        resumedActivity();
        Dorrezo.initSDK(APP_KEY);
        await(() -> events.contains("initSuccess") || events.stream().anyMatch(e -> e.startsWith("initFailed")));
        if (!events.contains("initSuccess")) fail("init failed: " + events);
        await(() -> ReadyRegistry.Holder.INSTANCE.isReady("1001"));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out; callbacks: " + events);
    }

    public static void awaitEvent(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    static String err(DorrezoError e) {
        return String.valueOf(e.getCode());
    }

    /** Writes each callback as "name:placement:code". */
    public static class Recorder implements Dorrezo.DorrezoListener {
        @Override public void onInitSuccess() { events.add("initSuccess"); }
        @Override public void onInitFailed(DorrezoError e) { events.add("initFailed:" + err(e)); }
        @Override public void onIconReady(String p) { events.add("iconReady:" + p); }
        @Override public void onIconLoadFailed(String p, DorrezoError e) { events.add("iconLoadFailed:" + p + ":" + err(e)); }
        @Override public void onIconShowFailed(String p, DorrezoError e) { events.add("iconShowFailed:" + p + ":" + err(e)); }
        @Override public void onIconClick(String p) { events.add("iconClick:" + p); }
        @Override public void onInteractiveOpen(String p) { events.add("interactiveOpen:" + p); }
        @Override public void onInteractiveOpenFailed(String p, DorrezoError e) { events.add("interactiveOpenFailed:" + p + ":" + err(e)); }
        @Override public void onInteractiveClose(String p) { events.add("interactiveClose:" + p); }
        @Override public void onOfferWallOpen(String p) { events.add("offerWallOpen:" + p); }
        @Override public void onOfferWallOpenFailed(String p, DorrezoError e) { events.add("offerWallOpenFailed:" + p + ":" + err(e)); }
        @Override public void onOfferWallClose(String p) { events.add("offerWallClose:" + p); }
        @Override public void onGSpaceOpen(String p) { events.add("gspaceOpen:" + p); }
        @Override public void onGSpaceOpenFailed(String p, DorrezoError e) { events.add("gspaceOpenFailed:" + p + ":" + err(e)); }
        @Override public void onGSpaceClose(String p) { events.add("gspaceClose:" + p); }
        @Override public void onUserInteraction(String p, String type) { events.add("interaction:" + p + ":" + type); }
    }
}
