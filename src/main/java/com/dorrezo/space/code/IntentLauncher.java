/*
 * Static helpers that start activities: the in-app DorrezoSecActivity for a URL, the system
 * app-details settings screen, and a VIEW intent optionally pinned to one package. Each adds
 * FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
 */
package com.dorrezo.space.code;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.component.DorrezoSecActivity;

public class IntentLauncher {

    public static void launchSecPage(int from, String placementId, String url) {
        Context appContext = ContextUtils.getApplication();

        Intent intentOpenBrowser = new Intent(appContext, DorrezoSecActivity.class);
        // The activity is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intentOpenBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentOpenBrowser.putExtra("newWv", true);
        intentOpenBrowser.putExtra("Url", url);
        intentOpenBrowser.putExtra("from", from);
        intentOpenBrowser.putExtra("PlacementId", placementId);
        appContext.startActivity(intentOpenBrowser);
    }

    public static void openAppSettings(Context context) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen expects a URI of the form package:<name>.
        Uri uri = Uri.parse(TextBuilder.of("package:").append(context.getPackageName()).toString());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean openViewIntent(Context context, String url, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With an empty pkg any matching app may handle the URL; otherwise resolution is limited
        // to that package.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }

        // When no activity resolves, it returns false without starting anything, which avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }
}
