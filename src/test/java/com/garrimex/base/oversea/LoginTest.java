package com.garrimex.base.oversea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import app.helper.OverseaFacade;
import app.helper.PrefsStore;
import app.helper.RemoteConfig;
import app.helper.UserSession;
import com.garrimex.base.oversea.login.GoogleLoginActivity;
import localserver.GameBackend;
import network.ServerApi;

/** Y2–Y4: log in through the login dialog and Google, by typed user name, and refresh the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void googleLoginFromTheDialogStoresTheServerUser() throws Exception {
        GameBackend backend = LocalGame.start();
        LocalGame.waitUntil(() -> RemoteConfig.getConfig().getLoginClientId() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalGame.Result r = new LocalGame.Result();
        OverseaFacade.login(activity, (code, data) -> {
            r.code = code;
            r.data = data;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_login_with_google).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("remote-client-id", started.getStringExtra("serverClientId"));

        ActivityController<GoogleLoginActivity> login = Robolectric.buildActivity(GoogleLoginActivity.class, started).setup();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-777", null, "new@example.com", "New Player",
                null, null, null, Long.MAX_VALUE / 2000, "g-777", new HashSet<>());
        Intent signIn = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        shadowOf(login.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        LocalGame.waitUntil(() -> r.code != null);

        assertEquals(YcResultListener.CodeEnum.SUCCESS, r.code);
        String id = r.data.getString("id");
        assertEquals(id, UserSession.getUserId());
        assertEquals("New Player", backend.user(id).getString("nickname"));
        assertEquals(r.data.getString("session"), PrefsStore.getString("session"));
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void cmsLoginSubmitsTheTypedName() throws Exception {
        LocalGame.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YcSdkOversea.getConfig().setLogin_type("cms");
        try {
            LocalGame.Result r = new LocalGame.Result();
            YcSdkOversea.login(activity, (code, data) -> {
                r.code = code;
                r.data = data;
            });
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            findEditText(dialog.getWindow().getDecorView()).setText("  tester  ");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LocalGame.waitUntil(() -> r.code != null);
            assertEquals(YcResultListener.CodeEnum.SUCCESS, r.code);
            assertEquals("tester", r.data.getString("nickname"));
            assertEquals(r.data.getString("id"), UserSession.getUserId());
        } finally {
            YcSdkOversea.getConfig().setLogin_type("google");
        }
    }

    @Test
    public void refreshLoadsTheUserKeepsItOfflineAndAnExpiredSessionLogsOut() throws Exception {
        LocalGame.start();
        LocalGame.loginAsPlayerOne();
        assertEquals("10001", OverseaFacade.getUserJson().getString("id"));
        assertEquals("s-10001", OverseaFacade.getUserJson().getString("session"));

        String host = ServerApi.configHost;
        ServerApi.configHost = "127.0.0.1:1";
        try {
            assertEquals(YcResultListener.CodeEnum.NO_NETWORK, LocalGame.call(OverseaFacade::refreshUser).code);
        } finally {
            ServerApi.configHost = host;
        }
        assertTrue(UserSession.isLoggedIn());

        PrefsStore.putString("session", "s-unknown");
        LocalGame.Result r = LocalGame.call(OverseaFacade::refreshUser);
        assertEquals(YcResultListener.CodeEnum.SUCCESS, r.code);
        assertNull(r.data);
        assertFalse(UserSession.isLoggedIn());
        assertNull(OverseaFacade.getUserJson());
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
