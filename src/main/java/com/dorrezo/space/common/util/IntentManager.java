package com.dorrezo.space.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorrezo.space.common.util.log.DevLog;

public class IntentManager {
    private static final IntentManager INSTANCE = new IntentManager();

    public static IntentManager getInstance() {
        return INSTANCE;
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getApplication().startActivity(intent);
    }

    public void openBrowser(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the store app for the link; without it the link opens in the browser.
     */
    public void openGooglePlay(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.android.vending");
        try {
            start(intent);
        } catch (Throwable e) {
            DevLog.logW("openGooglePlay: " + e.getMessage());
            start(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public void openIntentByUri(Uri uri) {
        try {
            start(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME));
        } catch (Throwable e) {
            DevLog.logW("openIntentByUri: " + e.getMessage());
        }
    }

    public Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
