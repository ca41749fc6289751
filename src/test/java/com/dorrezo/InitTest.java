package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.code.InitManager;
import com.dorrezo.space.code.PlacementConfig;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.OfferWallServer;

/** D2 init against the local server (encrypted both ways) and D5 readiness; init error rules. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private OfferWallServer server;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initLoadsPlacementsAndMakesThemReady() throws Exception {
        DorrezoTestSupport.initSdk();
        assertTrue(Dorrezo.isInit());
        PlacementConfig offerWall = InitManager.InitManagerHolder.INSTANCE.config.placements.get("1002");
        assertEquals("1002", offerWall.placementId);
        assertEquals(server.baseUrl() + "/page/1002.html", offerWall.url);
        assertEquals(1, offerWall.closeType);
        assertTrue(SPUtil.getString(ContextUtils.getApplication(), "okid").startsWith("ok-"));
        assertTrue(Dorrezo.isOfferWallReady("1002"));
        assertTrue(Dorrezo.isGSpaceReady("1003"));
        assertFalse(Dorrezo.isInteractiveReady("9999"));

        // a second init answers success again at once
        DorrezoTestSupport.events.clear();
        Dorrezo.initSDK(DorrezoTestSupport.APP_KEY);
        DorrezoTestSupport.awaitEvent("initSuccess");
    }

    @Test
    public void emptyKeyFailsWith101AndUnknownAppWith103() throws Exception {
        DorrezoTestSupport.resumedActivity();
        Dorrezo.initSDK("");
        DorrezoTestSupport.awaitEvent("initFailed:101");
        Dorrezo.initSDK("not-a-known-app");
        DorrezoTestSupport.awaitEvent("initFailed:103");
        assertFalse(Dorrezo.isInit());
        assertEquals(2, InitManager.InitManagerHolder.INSTANCE.initStatus);
    }
}
