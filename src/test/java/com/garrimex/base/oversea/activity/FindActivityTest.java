package com.garrimex.base.oversea.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garrimex.base.oversea.LocalGame;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.ScreenShot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.OverseaFacade;

/** Job Y17: the feedback screen from the facade, its form, history and detail, and the debug screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static FindActivity open() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        OverseaFacade.openFindPage(menu);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(FindActivity.class, intent).setup().get();
    }

    @Test
    public void submitFeedbackAndReadItBackInTheHistory() throws Exception {
        FindActivity find = open();
        assertEquals("player.one@example.com", find.emailInput.getText().toString());
        int before = find.historyAdapter == null ? 0 : find.historyAdapter.getCount();

        find.contentInput.setText("Coins did not arrive");
        find.submitButton.performClick();
        assertEquals(find.getString(R.string.toast_feedback_title), ShadowToast.getTextOfLatestToast());

        find.typeButton.performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(3);
        assertEquals(find.getString(R.string.feedback_reward), find.typeText.getText().toString());
        find.titleInput.setText("Reward missing");
        find.submitButton.performClick();

        LocalGame.waitUntil(() -> find.historyAdapter != null && find.historyAdapter.getCount() == before + 1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(find.getString(R.string.success_feedback), text(tip.getWindow().getDecorView(), R.id.tv_message));
        assertEquals("", find.titleInput.getText().toString());
        assertEquals(find.getString(R.string.feedback_bug), find.typeText.getText().toString());

        View row = find.historyAdapter.getView(before, null, find.historyList);
        assertEquals("Reward missing", text(row, R.id.text_feedback_history_title));
        row.findViewById(R.id.btn_feedback_history_more).performClick();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(find.getString(R.string.feedback_reward), text(detail, R.id.view_text_feedback_type));
        assertEquals(find.getString(R.string.feedback_state_0), text(detail, R.id.view_text_feedback_statue));
        assertEquals("Coins did not arrive", text(detail, R.id.view_text_feedback_content));
        ScreenShot.save(find.getWindow().getDecorView(), "FindActivity");
        ScreenShot.save(detail, "FindActivity-detail");
    }

    @Test
    public void thirdTapOnTheDescriptionAsksForTheDebugCode() throws Exception {
        FindActivity find = open();
        find.descText.performClick();
        find.descText.performClick();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        find.descText.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        editText(prompt.getWindow().getDecorView()).setText("nope");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(find).getNextStartedActivity());

        for (int i = 0; i < 5; i++) {
            find.descText.performClick();
        }
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        editText(prompt.getWindow().getDecorView()).setText(" mini ");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent debug = shadowOf(find).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), debug.getComponent().getClassName());
        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class, debug).setup().get();
        ScreenShot.save(screen.getWindow().getDecorView(), "DebugActivity");
        assertTrue(text(screen.getWindow().getDecorView(), R.id.text_debug_info).contains("\"user_id\":\"10001\""));
    }
}
