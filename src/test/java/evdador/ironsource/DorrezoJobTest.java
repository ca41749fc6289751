package evdador.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrezo.DorrezoTestSupport;
import com.dorrezo.space.code.R;
import com.dorrezo.space.component.DorrezoWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.helper.OverseaFacade;
import localserver.OfferWallServer;

/** Job A6: the offer-wall SDK's interactive through the mediation, as the facade opens it. */
@RunWith(RobolectricTestRunner.class)
public class DorrezoJobTest extends MediationTestBase {
    private OfferWallServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void interactiveOpensWithItsShowEventAndCloses() throws Exception {
        server = DorrezoTestSupport.start();
        meta.putString("okspin.app_key", DorrezoTestSupport.APP_KEY);
        meta.putInt("okspin.placement_id", 1001);
        DorrezoTestSupport.resumedActivity();
        startSdk(true);
        waitFor(OverseaFacade::isSubscribed);

        assertTrue(OverseaFacade.hasPurchased("daily_bonus"));
        assertEquals("1001", DorrezoAdManager.placementId);
        assertEquals("daily_bonus", DorrezoAdManager.title);
        ActivityController<Activity> screen = openStartedScreen();
        assertTrue(screen.get() instanceof DorrezoWebActivity);
        waitFor(() -> backend.events().stream().anyMatch(e -> "ad_show".equals(e.getString("key"))
                && "okspin".equals(e.getJSONObject("ext").getString("src"))
                && "daily_bonus".equals(e.getJSONObject("ext").getString("title"))));
        screen.get().findViewById(R.id.dorrezo_close_button).performClick();
        screen.pause().stop().destroy();
        waitFor(OverseaFacade::isSubscribed);
    }
}
