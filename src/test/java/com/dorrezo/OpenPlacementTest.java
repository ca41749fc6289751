package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.code.DorrezoCore;
import com.dorrezo.space.code.DownloadStats;
import com.dorrezo.space.code.FragmentRegistry;
import com.dorrezo.space.code.R;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.component.DorrezoWebFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import localserver.OfferWallServer;

/** D3 open in the SDK's activity and close; D4 show in a fragment; open rules. */
@RunWith(RobolectricTestRunner.class)
public class OpenPlacementTest {
    private OfferWallServer server;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
        DorrezoTestSupport.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openShowsPageAndCloseCallsBackAndReloads() throws Exception {
        Dorrezo.openGSpace("1003");
        Intent intent = nextStarted();
        assertEquals(DorrezoWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DorrezoWebActivity> screen = Robolectric.buildActivity(DorrezoWebActivity.class, intent).setup();
        DorrezoTestSupport.awaitEvent("gspaceOpen:1003");
        assertEquals(server.baseUrl() + "/page/1003.html",
                shadowOf(ReadyRegistry.Holder.INSTANCE.controllers.get("1003").getWebView()).getLastLoadedUrl());

        Dorrezo.openGSpace("1003");
        assertNull("a showing placement is not opened twice", nextStarted());

        screen.get().findViewById(R.id.dorrezo_close_button).performClick();
        DorrezoTestSupport.awaitEvent("gspaceClose:1003");
        assertTrue(screen.get().isFinishing());
        assertTrue(DownloadStats.recent.stream().anyMatch(e -> "gstime".equals(e.optString("eid"))));
        screen.pause().stop().destroy();
        DorrezoTestSupport.await(() -> Dorrezo.isGSpaceReady("1003"));
        Dorrezo.openGSpace("1003");
        assertNotNull("open again after close", nextStarted());
    }

    @Test
    public void unknownPlacementFailsWithShowError() throws Exception {
        Dorrezo.openInteractive("9999");
        DorrezoTestSupport.awaitEvent("interactiveOpenFailed:9999:301");
        Dorrezo.openOfferWall("9999");
        DorrezoTestSupport.awaitEvent("offerWallOpenFailed:9999:401");
        assertTrue(!DorrezoCore.Holder.INSTANCE.showingStates.containsKey("9999")
                || !DorrezoCore.Holder.INSTANCE.showingStates.get("9999").get());
    }

    @Test
    public void fragmentShowsPageAndClosesOnRemove() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DorrezoWebFragment fragment = Dorrezo.showOfferWallInFragment("1002");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(server.baseUrl() + "/page/1002.html",
                shadowOf(fragment.controller.getWebView()).getLastLoadedUrl());
        assertEquals(fragment.controller, FragmentRegistry.Holder.INSTANCE.controllers.get("1002"));

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        DorrezoTestSupport.awaitEvent("offerWallClose:1002");
        assertNull(FragmentRegistry.Holder.INSTANCE.controllers.get("1002"));
        assertTrue("ready again after the fragment closes", Dorrezo.isOfferWallReady("1002"));
    }
}
