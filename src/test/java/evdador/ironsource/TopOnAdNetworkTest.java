package evdador.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.YcResultListener.CodeEnum;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOversea.AD_TYPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import cn.evvitra.ad.total.mix.AdConfigManager;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

/**
 * A3 end to end: a rewarded show through the facade reaches TopOnAdManager, TopOn's custom network
 * from the manifest setting (the ad network's adapter), the ad network SDK and its local ad server;
 * the video plays in the ad network's screen and the revenue is paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TopOnAdNetworkTest extends MediationTestBase {

    @Test
    public void rewardedVideoFromTheAdNetworkPlaysAndPays() throws Exception {
        meta.putString("topon.app_id", "topon-app");
        meta.putString("topon.app_key", "topon-key");
        meta.putString("topon.reward", "topon-reward");
        startSdk(true);
        // TopOn's start starts its custom network, which fetches its config.
        waitFor(() -> AdConfigManager.getInstance().hasPlacements);

        YcSdkOversea.showAd(game, AD_TYPE.REWARD, "chest", listener);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(0.006, TopOnAdManager.getRewardAd().getBid(), 1e-9);
        Intent started = shadowOf(app).getNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(started.getStringExtra("EvvitraVideoPath")),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        ActivityController<EvvitraRewardVideoActivity> screen = Robolectric.buildActivity(EvvitraRewardVideoActivity.class, started).setup();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        waitFor(() -> TopOnAdManager.getRewardAd().getCoins() > 0);
        screen.get().closeContainer.performClick();
        screen.pause().stop().destroy();
        waitFor(() -> !codes.isEmpty());

        assertEquals(CodeEnum.AD_SUCCESS, codes.get(0));
        assertEquals(60, results.get(0).getLongValue("coin"));
        assertEquals(1, AdManager.getShowCount("topon"));
        assertTrue(LocalGame.adServer.beacons.toString(), LocalGame.adServer.beacons.stream().anyMatch(b -> b.endsWith("event=complete")));
    }
}
