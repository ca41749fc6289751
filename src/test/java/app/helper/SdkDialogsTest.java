package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;
import com.garrimex.base.oversea.YcResultListener.CodeEnum;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.activity.MenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dialog.TipDialog;

/** Jobs Y12–Y15: the SDK's own dialogs, opened through the public facade on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The dialogs size their windows in pixels (screen width less 100 or 200), so a dense phone screen.
@Config(qualifiers = "xxhdpi")
public class SdkDialogsTest {
    private MenuActivity activity;

    @Before
    public void setUp() throws Exception {
        LocalGame.start();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardTipRollsTheCoinNumberAfterHalfASecond() throws Exception {
        YcSdkOversea.showRewardTip(activity, "120");
        assertNull(shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup number = dialog.findViewById(R.id.scroll_number);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.getChildCount(); i++) {
            digits.append(((TextView) number.getChildAt(i)).getText());
        }
        assertEquals("120", digits.toString());
        ScreenShot.save(dialog.getWindow().getDecorView(), "dialog-reward-tip");
        dialog.findViewById(R.id.dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorDialogShowsTheCodeAndCopiesTheMessage() throws Exception {
        assertFalse(YcSdkOversea.showError(activity, CodeEnum.SUCCESS, null));
        assertNull(shown());

        assertTrue(YcSdkOversea.showError(activity, CodeEnum.NETWORK_ERROR, null));
        Dialog dialog = shown();
        assertEquals("ERROR[" + CodeEnum.NETWORK_ERROR.getCode() + "]", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(CodeEnum.NETWORK_ERROR.getMessage(), text(dialog.getWindow().getDecorView(), R.id.tv_message));
        ScreenShot.save(dialog.getWindow().getDecorView(), "dialog-error");
        dialog.findViewById(R.id.tv_cancel).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(CodeEnum.NETWORK_ERROR.getMessage(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue("copy leaves the dialog open", dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipDialogsShowTitleAndMessage() {
        YcSdkOversea.showTip(activity, "Done", "Saved");
        Dialog dialog = shown();
        assertEquals("Done", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("Saved", text(dialog.getWindow().getDecorView(), R.id.tv_message));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        boolean[] confirmed = {false};
        TipDialog tip = new TipDialog("Tips", "Sure?", true, "Yes", "No").setListener(new TipDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        tip.show(activity.getSupportFragmentManager(), "tip");
        shown();
        assertEquals("Sure?", tip.messageView.getText().toString());
        assertEquals("No", tip.cancelButton.getText().toString());
        tip.confirmButton.performClick();
        shown();
        assertTrue(confirmed[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tip"));
    }

    @Test
    public void tipDialogSurvivesTheScreenBeingRecreated() {
        ActivityController<MenuActivity> screen = Robolectric.buildActivity(MenuActivity.class).setup();
        new TipDialog("Tips", "Sure?", false).show(screen.get().getSupportFragmentManager(), "tip");
        shown();
        screen.recreate();
        shown();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("tip") instanceof TipDialog);
    }

    @Test
    public void userCentreShowsTheUserAndOpensTheRecommendPage() throws Exception {
        OverseaFacade.openUserCenter(activity);
        assertEquals(View.GONE, shown().findViewById(R.id.text_maintenance_user_id).getVisibility());

        LocalGame.loginAsPlayerOne();
        OverseaFacade.openUserCenter(activity);
        Dialog dialog = shown();
        View root = dialog.getWindow().getDecorView();
        assertEquals(activity.getString(R.string.maintenance_user_id) + "10001", text(root, R.id.text_maintenance_user_id));
        assertEquals(activity.getString(R.string.maintenance_coin) + "5000000", text(root, R.id.text_maintenance_coin));
        ScreenShot.save(root, "dialog-user-centre");
        root.findViewById(R.id.btn_maintenance_go).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getData().toString().endsWith("/pages/recommend"));
    }
}
