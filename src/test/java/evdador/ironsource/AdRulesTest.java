package evdador.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.anythink.interstitial.api.ATInterstitial;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.garrimex.base.oversea.YcResultListener.CodeEnum;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOversea.AD_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.DeviceInfo;
import app.helper.PrefsStore;

/** The rules the ad jobs rest on: best bid, caps, blocks, login, and a load with no network. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest extends MediationTestBase {

    private static AdCandidate bid(String source, double bid) {
        return new AdCandidate(null, source, source, "inter", bid, "pull", "");
    }

    private void max() {
        meta.putString("applovin.sdk.key", "max-key");
        meta.putString("max.inter", "max-inter");
        meta.putString("max.appopen", "max-open");
        meta.putString("applovin.stub.revenue", "0.004");
    }

    @Test
    public void highestBidWinsAndTiesGoToTopOnThenIronSource() {
        MaxAdManager.interstitialAd = bid("max", 0.01);
        IronSourceAds.interstitialAd = bid("iron", 0.01);
        TopOnAdManager.interstitialAd = bid("topon", 0.005);
        assertSame(IronSourceAds.interstitialAd, AdManager.selectBestCandidate(AD_TYPE.INTER));
        TopOnAdManager.interstitialAd = bid("topon", 0.01);
        assertSame(TopOnAdManager.interstitialAd, AdManager.selectBestCandidate(AD_TYPE.INTER));
        MaxAdManager.interstitialAd = bid("max", 0.02);
        assertSame(MaxAdManager.interstitialAd, AdManager.selectBestCandidate(AD_TYPE.INTER));
        IronSourceAds.interstitialAd = TopOnAdManager.interstitialAd = MaxAdManager.interstitialAd = null;
        assertNull(AdManager.selectBestCandidate(AD_TYPE.INTER));
    }

    @Test
    public void showCapsFollowTheSourceConfigAndCountPerNetwork() throws Exception {
        startSdk(true);
        AdManager.adConfig = JSON.parseObject("{\"max\":{\"status\":1,\"pv\":1},\"iron\":{\"status\":0}}");
        assertFalse(AdManager.isShowLimitReached("max", 400));
        assertTrue(AdManager.isShowLimitReached("iron", 200));
        assertFalse(AdManager.isShowLimitReached("topon", 1));
        AdManager.recordShow("max");
        assertTrue(AdManager.isShowLimitReached("max", 400));

        // A capped network makes no request: the load ends without an ad.
        max();
        startSdk(true);
        AdManager.adConfig = JSON.parseObject("{\"max\":{\"pv\":1}}");
        AdManager.recordShow("max");
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        assertEquals(CodeEnum.AD_NOT_FILL, codes.get(0));
        assertNull(MaxAdManager.getInterstitialAd());

        // TopOn counts a show under its own name as well as its sub-network's.
        TopOnAdManager.interstitialAd = new AdCandidate(new ATInterstitial(app, "topon-inter"), "topon", "Pangle", "inter", 0.01, "pull", "");
        TopOnAdManager.showAd(AD_TYPE.INTER, "default", game);
        assertEquals(1, AdManager.getShowCount("topon"));
        assertEquals(1, AdManager.getShowCount("pangle"));
        AdManager.recordClick("pangle");
        assertEquals(1, AdManager.getClickCount("pangle"));
    }

    @Test
    public void rootedDeviceAndPauseBlockLoading() throws Exception {
        max();
        startSdk(true);
        DeviceInfo.getInfo().setRootFlag("yes");
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        assertEquals(CodeEnum.AD_LIMIT, codes.get(0));
        assertTrue(AdManager.closeReasons.contains("root"));

        DeviceInfo.getInfo().setRootFlag("no");
        PrefsStore.putLong("pause:ALL", System.currentTimeMillis() + 60000);
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        assertEquals(CodeEnum.AD_LIMIT, codes.get(1));

        PrefsStore.putLong("pause:ALL", System.currentTimeMillis() - 1);
        YcSdkOversea.loadAd(game, AD_TYPE.INTER, listener);
        idle();
        assertEquals(CodeEnum.AD_SUCCESS, codes.get(2));
        assertTrue(AdManager.closeReasons.isEmpty());
    }

    @Test
    public void loadWithNoNetworkCanBeRetried() throws Exception {
        startSdk(true);
        YcSdkOversea.loadAd(game, AD_TYPE.REWARD, listener);
        YcSdkOversea.loadAd(game, AD_TYPE.REWARD, listener);
        assertEquals(CodeEnum.AD_NOT_FILL, codes.get(0));
        assertEquals(CodeEnum.AD_NOT_FILL, codes.get(1));
    }

    @Test
    public void interstitialAndRewardNeedALoginButAppOpenDoesNot() throws Exception {
        max();
        startSdk(false);
        YcSdkOversea.showAd(game, AD_TYPE.INTER, "level_end", listener);
        YcSdkOversea.showRewardAd(game, "daily", listener);
        assertEquals(CodeEnum.LOGIN_EXPIRED, codes.get(0));
        assertEquals(CodeEnum.LOGIN_EXPIRED, codes.get(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        YcSdkOversea.showAd(game, AD_TYPE.APPOPEN, "launch", listener);
        idle();
        assertTrue(openStartedScreen().get() instanceof AppLovinFullscreenActivity);
        assertEquals(1, AdManager.getShowCount("max"));
    }
}
