package cn.evvitra.ad.total.mix;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executors;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import okhttp3.ResponseBody;

/**
 * Video download of AdRequestLoader: writes the body to loader.videoPath on the loader's executor,
 * then reports 4097 (written) or 4098 (failed) to a CallbackHandler on the main thread.
 */
public final class VideoViewHolder implements AdDataCallback {

    public final AdRequestLoader loader;

    public VideoViewHolder(AdRequestLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(ResponseBody responseData) {
        try {
            if (loader.executorHolder == null) {
                loader.executorHolder = new ExecutorHolder();
            }
            writeFile(loader.executorHolder, responseData, loader.videoPath, new VideoViewCallbackAdapter(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
        new VideoViewCallbackAdapter(this).onFailure(error);
    }

    /**
     * Writes the body to path on the holder's executor (created when missing). Must be called on
     * the main thread, where the handler that reports the result is built.
     */
    static void writeFile(ExecutorHolder holder, final ResponseBody body, final String path, BidResultCallback callback) {
        final CallbackHandler handler = new CallbackHandler(callback);
        holder.handler = handler;
        if (holder.executor == null) {
            holder.executor = Executors.newSingleThreadExecutor();
        }
        holder.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(path);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } finally {
                        out.close();
                        body.close();
                    }
                    handler.sendEmptyMessage(4097);
                } catch (Throwable e) {
                    body.close();
                    Message message = handler.obtainMessage(4098, String.valueOf(e.getMessage()));
                    handler.sendMessage(message);
                }
            }
        });
    }
}
