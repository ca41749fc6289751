package evdador.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcSdkOversea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.helper.PrefsStore;

/** Job Y12: the reward tip's "watch again" button shows a rewarded ad, then a new tip with its coins. */
@RunWith(RobolectricTestRunner.class)
public class RewardTipAdTest extends MediationTestBase {

    @Test
    public void watchingAnotherAdFromTheTipShowsItsCoins() throws Exception {
        meta.putString("applovin.sdk.key", "max-key");
        meta.putString("max.reward", "max-reward");
        meta.putString("applovin.stub.revenue", "0.002");
        startSdk(true);
        YcSdkOversea.showRewardTip(game, "50");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.dialog_ad).performClick();
        assertFalse(tip.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<Activity> ad = openStartedScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(() -> PrefsStore.getLong("coin", 0) > 0);
        close(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(tip, again);
        ViewGroup number = again.findViewById(R.id.scroll_number);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) {
            digits.append(((TextView) number.getChildAt(i)).getText());
        }
        assertEquals("20", digits.toString());
    }
}
