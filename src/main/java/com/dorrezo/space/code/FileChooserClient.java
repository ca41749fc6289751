/*
 * Answers a web page's file-input request by opening the system image picker, with multiple
 * selection allowed, from the activity held in activityRef. The page's callback is kept in
 * filePathCallback, and the picker is started for result with request code 10000002, so whatever
 * handles that result must answer it.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorrezo.space.common.util.log.DevLog;

import java.lang.ref.WeakReference;

public class FileChooserClient extends WebChromeClient {
    public static final String LOG_TAG = "\u02bc\u02c9";

    public ValueCallback<Uri[]> filePathCallback;
    public WeakReference<Activity> activityRef;

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {

        // Stored before the activity check, so the callback is kept even when no picker can be
        // opened.
        this.filePathCallback = filePathCallback;
        if (activityRef == null) {
            DevLog.logE(LOG_TAG + " openImageChooserActivity failed: No Activity");
        } else {
            Activity activity = activityRef.get();
            if (activity == null) {
                DevLog.logE(LOG_TAG + " openImageChooserActivity failed: No Activity");
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            Intent chooser = Intent.createChooser(intent, null);
            activity.startActivityForResult(chooser, 10000002);
        }

        // Returns true on every path, including when no activity is set, which tells the WebView
        // the request was taken.
        return true;
    }
}
