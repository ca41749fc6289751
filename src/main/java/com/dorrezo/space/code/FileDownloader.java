package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.http.HttpResponse;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

/**
 * Downloads page files into the page cache (internal files + url path), which placement loads
 * read before the network.
 */
public class FileDownloader {

    public interface Callback {
        /**
         * @param urls the local paths in request order, or null when a download failed
         */
        void onResult(Object urls);
    }

    public static void download(JSONArray files, Callback callback) {
        ExecutorUtils.execute(() -> {
            if (files == null || files.length() == 0) {
                callback.onResult(null);
                return;
            }
            JSONArray paths = new JSONArray();
            try {
                for (int i = 0; i < files.length(); i++) {
                    String url = files.optString(i);
                    String path = URI.create(url).getPath();
                    if (TextUtils.isEmpty(path) || path.contains("..")) {
                        callback.onResult(null);
                        return;
                    }
                    HttpResponse response = RequestManager.getInstance().get(url, null, true);
                    if (!response.isSuccess() || response.getResponse() == null) {
                        callback.onResult(null);
                        return;
                    }
                    File file = new File(StoragePaths.getInternalFilesPath() + path);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.getResponse());
                    }
                    paths.put(file.getAbsolutePath());
                }
                callback.onResult(paths);
            } catch (Throwable e) {
                callback.onResult(null);
            }
        });
    }
}
