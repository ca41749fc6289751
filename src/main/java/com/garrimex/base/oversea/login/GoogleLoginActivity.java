/*
 * Runs Google Sign-In, turns its result into a server login and reports the outcome to the
 * listener held in OverseaFacade.pendingLoginListener. onCreate builds sign-in options asking for
 * the account id, profile, email and an ID token for the server client id passed in the intent,
 * then launches the sign-in screen. onActivityResult routes the returned intent to
 * handleSignInResult, which packs the account into a ThirdPartyAccount and sends it to
 * ServerApi.login, and the server's reply is forwarded to the listener. Cancellation and sign-in
 * errors are reported as LOGIN_CANCEL and LOGIN_FAIL, and the activity finishes on every path.
 */
package com.garrimex.base.oversea.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;

import app.model.ThirdPartyAccount;

import network.ServerApi;

import app.helper.DeviceInfo;
import app.helper.Logger;
import app.helper.UserSession;
import app.helper.OverseaFacade;

public class GoogleLoginActivity extends Activity {

    /**
     * Only passes through to the superclass; all setup happens in the single-argument onCreate
     * below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_google_login);

        // Read from the launching intent; it is used as the client id for the requested ID token.
        String serverClientId = getIntent().getStringExtra("serverClientId");

        Logger.logInfo("google login start, clientId = " + serverClientId);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 1000 must match the check in onActivityResult.
        startActivityForResult(signInIntent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (1000 == requestCode && data != null) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            // Any other request code, or a result with no data, is reported as a cancel.
            YcResultListener listener = OverseaFacade.pendingLoginListener;
            if (listener != null) {
                listener.finish(YcResultListener.CodeEnum.LOGIN_CANCEL, null);
            }
            finish();
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // Throws ApiException when the task holds no signed-in account. Because resultCode is
            // never checked, such results end here as LOGIN_FAIL, not LOGIN_CANCEL.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            ThirdPartyAccount accountInfo = new ThirdPartyAccount();
            accountInfo.setThirdParty("google");
            accountInfo.setCode(account.getServerAuthCode());
            accountInfo.setOpenId(account.getId());
            // The device field carries the whole device info object as its toString text, and the
            // phone is read from the same object separately.
            accountInfo.setDevice(DeviceInfo.getInfo().toString());
            accountInfo.setNickname(account.getDisplayName());
            accountInfo.setPhone(DeviceInfo.getInfo().getPhone());
            accountInfo.setEmail(account.getEmail());
            Uri uri = account.getPhotoUrl();
            // Accounts without a photo send a null header URL.
            accountInfo.setHeaderUrl(uri == null ? null : uri.toString());

            Logger.logInfo("google login success, account_id = " + account.getId());

            // The callback runs after the network reply. The session is updated and the listener
            // told only if a listener is still registered, and the activity finishes either way.
            ServerApi.login(accountInfo, (code, data) -> {
                if (OverseaFacade.pendingLoginListener != null) {
                    // String.valueOf turns a null reply into the text "null" before it reaches the
                    // session parser.
                    UserSession.setUserFromJson(String.valueOf(data));
                    // The listener gets only the reply's "result" object, or null when there was
                    // no reply.
                    OverseaFacade.pendingLoginListener.finish(code, data == null ?  null : data.getJSONObject("result"));
                }
                finish();
            });
        } catch (ApiException e) {
            Logger.logError("google login error");
            YcResultListener listener = OverseaFacade.pendingLoginListener;
            if (listener != null) {
                listener.finish(YcResultListener.CodeEnum.LOGIN_FAIL, null);
            }
            finish();
        }
    }
}
