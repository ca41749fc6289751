package evdador.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.garrimex.base.oversea.YcResultListener.CodeEnum;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOversea.AD_TYPE;
import com.ironsource.mediationsdk.IronSourceAdActivity;
import com.tapjoy.TJAdUnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import app.helper.UserSession;

/** Jobs A1, A2, A4, A5, A7 and Y23: ads through the facade and AdManager, on the stand-ins and the local backend. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest extends MediationTestBase {

    private void maxAndIron(String maxRevenue, String ironRevenue) {
        meta.putString("applovin.sdk.key", "max-key");
        meta.putString("max.inter", "max-inter");
        meta.putString("max.reward", "max-reward");
        meta.putString("applovin.stub.revenue", maxRevenue);
        meta.putString("ironsource.app_key", "iron-key");
        meta.putString("ironsource.stub.revenue", ironRevenue);
    }

    /** A1: one answer for a parallel load; the higher ironSource bid is the one shown. */
    @Test
    public void parallelLoadAnswersOnceAndTheBestBidShows() throws Exception {
        maxAndIron("0.004", "0.006");
        startSdk(true);
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        assertEquals(1, codes.size());
        assertEquals(CodeEnum.AD_SUCCESS, codes.get(0));
        assertTrue(MaxAdManager.isAdReady(AD_TYPE.INTER) && IronSourceAds.isAdReady(AD_TYPE.INTER));

        YcSdkOversea.showAd(game, AD_TYPE.INTER, "level_end", listener);
        assertEquals(IronSourceAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AdManager.getShowCount("iron"));
        assertEquals(0, AdManager.getShowCount("max"));
    }

    /** A2: a Max interstitial loads, shows, counts a click, reports its revenue and closes with the coins. */
    @Test
    public void maxInterstitialReportsRevenueAndClosesWithCoins() throws Exception {
        maxAndIron("0.004", null);
        startSdk(true);
        long balance = UserSession.getUser().getCoin();
        YcSdkOversea.showAd(game, AD_TYPE.INTER, "level_end", listener);
        idle();
        ActivityController<Activity> ad = openStartedScreen();
        assertTrue(ad.get() instanceof AppLovinFullscreenActivity);
        click(ad, "ad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> MaxAdManager.getInterstitialAd().getCoins() > 0);
        close(ad);

        assertEquals(CodeEnum.AD_SUCCESS, codes.get(0));
        long coin = results.get(0).getLongValue("coin");
        assertEquals(40, coin);
        assertEquals(balance + coin, UserSession.getUser().getCoin());
        assertEquals(1, AdManager.getShowCount("max"));
        assertEquals(1, AdManager.getClickCount("max"));
        assertEquals(4000, PrefsStore.getLong("arpu", 0));
        assertEquals(null, MaxAdManager.getInterstitialAd());
    }

    /** A4: ironSource alone fills a rewarded show: the load is polled until its ad is ready. */
    @Test
    public void ironSourceRewardedFillsAndPays() throws Exception {
        maxAndIron(null, "0.005");
        meta.remove("applovin.sdk.key");
        startSdk(true);
        YcSdkOversea.showAd(game, AD_TYPE.REWARD, "bonus", listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<Activity> ad = openStartedScreen();
        assertTrue(ad.get() instanceof IronSourceAdActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> IronSourceAds.getRewardedAd().getCoins() > 0);
        close(ad);

        assertEquals(CodeEnum.AD_SUCCESS, codes.get(0));
        assertEquals(50, results.get(0).getLongValue("coin"));
        assertEquals(1, AdManager.getShowCount("iron"));
    }

    /** A5: Tapjoy connects at start, its offer wall becomes ready for the user, shows and is requested again. */
    @Test
    public void tapjoyOfferwallConnectsShowsAndReloads() throws Exception {
        meta.putString("tapjoy.sdk_key", "tapjoy-key");
        startSdk(true);
        idle();
        assertTrue(TapjoyOfferwall.isPlacementReady());
        TapjoyOfferwall.showOfferwall();
        ActivityController<Activity> wall = openStartedScreen();
        assertTrue(wall.get() instanceof TJAdUnitActivity);
        assertFalse(TapjoyOfferwall.isContentReady());
        close(wall);
        assertTrue(TapjoyOfferwall.isContentReady());
    }

    /** A7: a reward report adds the server's coins to the balance and the coin total, and counts the arpu; past the daily cap ads pause. */
    @Test
    public void revenueReportStoresCoinsAndArpu() throws Exception {
        maxAndIron("0.0125", null);
        startSdk(true);
        long balance = UserSession.getUser().getCoin();
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        AdManager.reportRevenue(MaxAdManager.getInterstitialAd());
        waitFor(() -> PrefsStore.getLong("coin", 0) > 0);
        assertEquals(125, PrefsStore.getLong("coin", 0));
        assertEquals(balance + 125, UserSession.getUser().getCoin());
        assertEquals(12500, PrefsStore.getLong("arpu", 0));
        assertEquals(125, MaxAdManager.getInterstitialAd().getCoins());
        // Player Three, whom no other test here pays, passes the backend's daily cap and ads pause.
        PrefsStore.putString("session", "s-10003");
        MaxAdManager.getInterstitialAd().setBid(0.1);
        AdManager.reportRevenue(MaxAdManager.getInterstitialAd());
        waitFor(() -> PrefsStore.getLong("pause:ALL", 0) > System.currentTimeMillis());
    }

    /** A7: a typed show after a placement show reports its revenue again. */
    @Test
    public void typedShowAfterAPlacementShowReportsRevenue() throws Exception {
        maxAndIron("0.004", null);
        startSdk(true);
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        OverseaFacade.showPlacementAd(game, "shop", listener);
        ActivityController<Activity> ad = openStartedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        close(ad);
        long arpu = PrefsStore.getLong("arpu", 0);

        AdManager.lastShowTime = 0;
        YcSdkOversea.showAd(game, AD_TYPE.INTER, "level_end", listener);
        idle();
        ad = openStartedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        close(ad);
        assertEquals(arpu + 4000, PrefsStore.getLong("arpu", 0));
    }

    /** Y23: ready check, load, reward show with coins, and the placement show that reports nothing. */
    @Test
    public void facadeLoadsChecksAndShowsAds() throws Exception {
        maxAndIron("0.002", null);
        startSdk(true);
        assertFalse(YcSdkOversea.hasCacheAd(AD_TYPE.REWARD));
        OverseaFacade.showDefaultAd(game, listener);
        idle();
        assertEquals(CodeEnum.AD_SUCCESS, codes.get(0));
        assertTrue(YcSdkOversea.hasCacheAd(AD_TYPE.REWARD));

        YcSdkOversea.showRewardAd(game, "daily", listener);
        ActivityController<Activity> ad = openStartedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> PrefsStore.getLong("coin", 0) > 0);
        close(ad);
        assertEquals(CodeEnum.AD_SUCCESS, codes.get(1));
        assertEquals(20, results.get(1).getLongValue("coin"));

        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        long arpu = PrefsStore.getLong("arpu", 0);
        AdManager.lastShowTime = 0;
        OverseaFacade.showPlacementAd(game, "shop", listener);
        ad = openStartedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        close(ad);
        assertEquals(CodeEnum.AD_SUCCESS, codes.get(3));
        assertEquals(arpu, PrefsStore.getLong("arpu", 0));
    }
}
