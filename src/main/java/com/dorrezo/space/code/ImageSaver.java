package com.dorrezo.space.code;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves shared images under the app's external Pictures folder and gives their content Uri.
 */
public class ImageSaver {
    private static File target(String name) {
        Context context = ContextUtils.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, new File(name).getName());
    }

    public static Uri saveBitmap(Bitmap bitmap, String name) throws IOException {
        File file = target(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ApkInstaller.getUri(ContextUtils.getApplication(), file);
    }

    public static Uri download(String name, String url) throws IOException {
        HttpResponse response = RequestManager.getInstance().get(url, null, true);
        if (!response.isSuccess() || response.getResponse() == null) {
            return null;
        }
        File file = target(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.getResponse());
        }
        return ApkInstaller.getUri(ContextUtils.getApplication(), file);
    }
}
