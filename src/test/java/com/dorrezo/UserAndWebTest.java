package com.dorrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.GMediationCallback;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.component.DorrezoSecActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import localserver.OfferWallServer;

/** D9 user id, consent, mediation callback; D10 opening a web page. */
@RunWith(RobolectricTestRunner.class)
public class UserAndWebTest {
    private OfferWallServer server;

    @Before
    public void setUp() throws Exception {
        server = DorrezoTestSupport.start();
        DorrezoTestSupport.initSdk();
    }

    @After
    public void tearDown() {
        server.stop();
        Dorrezo.setMediationCallback(null);
    }

    @Test
    public void userIdConsentAndMediation() throws Exception {
        Dorrezo.setUserId("player-42");
        assertEquals("player-42", Dorrezo.getUserId());
        String okid = SPUtil.getString(ContextUtils.getApplication(), "okid");
        DorrezoTestSupport.await(() -> "player-42".equals(server.userIdOf(okid)));

        Dorrezo.setUserConsent(true);
        assertTrue(Dorrezo.getUserConsent());
        PlacementWebController page = ReadyRegistry.Holder.INSTANCE.controllers.get("1001");
        DorrezoTestSupport.await(() -> "sdk.onMessage({type:\"privacy.accept\"})"
                .equals(shadowOf(page.getWebView()).getLastEvaluatedJavascript()));

        AtomicBoolean mediated = new AtomicBoolean();
        Dorrezo.setMediationCallback(new GMediationCallback() {
            @Override
            public void onInitSuccess() {
                mediated.set(true);
            }
        });
        Dorrezo.initSDK(DorrezoTestSupport.APP_KEY);
        DorrezoTestSupport.await(mediated::get);
    }

    @Test
    public void openWebViewShowsUrlInSecondScreen() throws Exception {
        String url = server.baseUrl() + "/page/1001.html";
        Dorrezo.openWebView("");
        Dorrezo.openWebView(url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DorrezoSecActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        DorrezoSecActivity screen = Robolectric.buildActivity(DorrezoSecActivity.class, intent).setup().get();
        android.view.ViewGroup root = screen.findViewById(com.dorrezo.space.code.R.id.dorrezo_web_container);
        assertEquals(url, shadowOf((android.webkit.WebView) root.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void consentDenialReplacesEarlierAcceptance() {
        Dorrezo.setUserConsent(true);
        Dorrezo.setUserConsent(false);
        assertFalse(Dorrezo.getUserConsent());
    }
}
