package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import localserver.GameBackend;

/** Y10, Y11 and Y25: update check and dialog, offer-wall rows per server status, store and offer-wall SDK. */
@RunWith(RobolectricTestRunner.class)
public class SdkDialogsJobsTest {

    @Test
    public void updateCheckReturnsDataOrShowsTheDialogUnlessIgnored() throws Exception {
        LocalGame.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalGame.Result r = LocalGame.call(l -> OverseaFacade.checkUpdate(activity, 0, l));
        assertEquals("1.1.0", r.data.getString("version"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        LocalGame.call(l -> OverseaFacade.checkUpdate(activity, 1, l));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New levels\nv1.0.0 -> v1.1.0", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LocalGame.waitUntil(() -> !dialog.isShowing());
        assertEquals("1.1.0", PrefsStore.getString("ignore_version", ""));
        ShadowAlertDialog.reset();
        LocalGame.call(l -> OverseaFacade.checkUpdate(activity, 1, l));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        LocalGame.call(l -> OverseaFacade.checkUpdate(activity, 2, l));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.garrimex.base.oversea",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void offerWallShowsRowsPerServerStatus() throws Exception {
        GameBackend backend = LocalGame.start();
        LocalGame.loginAsPlayerOne();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OverseaFacade.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalGame.waitUntil(() -> dialog.findViewById(R.id.dialog_offerwall_view_list).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_offerwall_tapjoy).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_offerwall_tyr).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_offerwall_okspin).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_offerwall_null_data).getVisibility());
        dialog.findViewById(R.id.dialog_offerwall_tapjoy_btn).performClick();
        assertEquals("Please come back tomorrow", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialog_offerwall_tyr_btn).performClick();
        LocalGame.waitUntil(() -> backend.events().stream().anyMatch(e -> "ad_show".equals(e.getString("key"))
                && "tyr".equals(e.getJSONObject("ext").getString("src"))));
        dialog.findViewById(R.id.dialog_offerwall_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeOpensTheWebListingWithoutThePlayStore() throws Exception {
        LocalGame.start();
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(YcSdkOversea.openStore("com.example.puzzle"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzle", intent.getDataString());
        assertFalse(OverseaFacade.isSubscribed());
        assertFalse(OverseaFacade.hasPurchased("offerwall"));
    }
}
