package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.code.CapInfo;
import com.dorrezo.space.code.IconManager;
import com.dorrezo.space.code.PlacementConfig;
import com.dorrezo.space.code.ShowCapManager;
import com.dorrezo.space.code.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.OfferWallServer;

/** D6 icons: load, show, destroy, ready; load and show rules; show caps. */
@RunWith(RobolectricTestRunner.class)
public class IconTest {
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

    @Test
    public void loadShowAndDestroyIcon() throws Exception {
        Dorrezo.loadIcon("1004", new AdSize(64, 48));
        DorrezoTestSupport.awaitEvent("iconReady:1004");
        assertEquals(1, server.iconLoads("1004"));
        assertTrue(Dorrezo.isIconReady("1004"));

        View icon = Dorrezo.showIcon("1004");
        assertNotNull(icon);
        assertEquals("the show is recorded", 1, ShowCapManager.getCapInfo("1004").nowDayShowNumber);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(64 * density), icon.getLayoutParams().width);
        String url = shadowOf((WebView) icon).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/page/1004.html?click=1") && url.contains("adsize=64x48"));
        assertFalse("one show per load", Dorrezo.isIconReady("1004"));
        assertNull(Dorrezo.showIcon("1004"));
        DorrezoTestSupport.awaitEvent("iconShowFailed:1004:205");

        Dorrezo.destroyIcon("1004");
        DorrezoTestSupport.await(() -> IconManager.iconViews.isEmpty());
    }

    @Test
    public void loadRules() throws Exception {
        Dorrezo.loadIcon("77");
        DorrezoTestSupport.awaitEvent("iconLoadFailed:77:112");
        Dorrezo.loadIcon("1001");
        DorrezoTestSupport.awaitEvent("iconLoadFailed:1001:204");
        Dorrezo.loadIcon("1004");
        DorrezoTestSupport.awaitEvent("iconReady:1004");
        Dorrezo.showIcon("1004");
        Dorrezo.loadIcon("1004");
        DorrezoTestSupport.awaitEvent("iconLoadFailed:1004:201");
        assertEquals(1, server.iconLoads("1004"));
    }

    @Test
    public void showCapCountsShowsPerUnitAndDay() {
        PlacementConfig config = new PlacementConfig();
        config.placementId = "cap-test";
        config.unitShowLimit = 2;
        config.unitTimeHours = 24;
        ShowCapManager.saveCapInfo("cap-test", new CapInfo());
        ShowCapManager.recordShow(config);
        assertFalse(ShowCapManager.isOverCap(config));
        ShowCapManager.recordShow(config);
        assertTrue(ShowCapManager.isOverCap(config));
        assertEquals(2, ShowCapManager.getCapInfo("cap-test").nowDayShowNumber);
    }

    @Test
    public void addedQueryParamKeepsEncodedValues() {
        assertEquals("https://h.example/p?ref=a%2Bb&adsize=64x48",
                UrlUtils.setQueryParam("https://h.example/p?ref=a%2Bb", "adsize", "64x48"));
    }
}
