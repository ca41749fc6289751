/*
 * Receives an OkHttp image download, reads the whole body into memory and picks a decoder from the
 * leading bytes. Results go through HttpRequestUtil.mainHandler, so the view and callback are
 * touched only there. SVG data becomes a PictureDrawable, GIF data a MovieDrawable, and every
 * other type, including unrecognised data, goes through BitmapFactory. A network failure, a
 * missing body, and an exception or error while decoding each post their own failure runnable
 * instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;
import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgDocument;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Detects the image type from the first bytes of the response and decodes it accordingly.
public final class ImageResponseCallback implements Callback {
    public final ImageCallback callback;
    public final ImageView view;
    public final boolean cancelled;
    public final String url;

    public ImageResponseCallback(ImageView view, ImageCallback callback, String url) {
        this.callback = callback;
        this.view = view;
        this.cancelled = false;
        this.url = url;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        // The IOException is handed to the main thread rather than handled on OkHttp's callback
        // thread.
        HttpRequestUtil.mainHandler.post(new ImageLoadFailRunnable(this, e));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        try {
            ResponseBody body = response.body();
            if (body != null) {
                byte[] rawBytes = body.bytes();
                ByteArrayInputStream stream = new ByteArrayInputStream(rawBytes);
                // The mark is at position 0, so each reset rewinds to the start and every decoder
                // reads the full data, header bytes included.
                stream.mark(8);
                byte[] header = new byte[8];
                // A body shorter than eight bytes fills only part of the array; the rest stays
                // zero, no signature matches, and the data takes the bitmap path.
                stream.read(header);
                int imageType = 0;
                AdLog.log("HttpRequestUtil -- header [0]=" + Integer.toHexString(header[0] & 255) + "   header [1]= " + Integer.toHexString(header[1] & 255) + "   header [2]= " + Integer.toHexString(header[2] & 255) + "   header [3]= " + Integer.toHexString(header[3] & 255) + "   header [4]= " + Integer.toHexString(header[4] & 255) + "   header [5]= " + Integer.toHexString(header[5] & 255) + "   header [6]= " + Integer.toHexString(header[6] & 255) + "   header [7]= " + Integer.toHexString(header[7] & 255));
                // Signatures are tested in order and the first match wins. The JPEG test looks at
                // two bytes and the WEBP test at four, so other data with those prefixes takes the
                // same branch.
                if (header[0] == -1 && header[1] == -40) {
                    imageType = HttpRequestUtil.TYPE_JPEG;
                    AdLog.log("HttpRequestUtil -- 图片类型为JPEG");
                } else if (header[0] == -119 && header[1] == 80 && header[2] == 78 && header[3] == 71 && header[4] == 13 && header[5] == 10 && header[6] == 26 && header[7] == 10) {
                    imageType = HttpRequestUtil.TYPE_PNG;
                    AdLog.log("HttpRequestUtil -- 图片类型为PNG");
                } else if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && header[4] == 57 && header[5] == 97) {
                    imageType = HttpRequestUtil.TYPE_GIF;
                    AdLog.log("HttpRequestUtil -- 图片类型为GIF");
                } else if (header[0] == 82 && header[1] == 73 && header[2] == 70 && header[3] == 70) {
                    AdLog.log("HttpRequestUtil -- 图片类型为WEBP");
                    imageType = HttpRequestUtil.TYPE_WEBP;
                } else if (header[0] == 60 && header[1] == 115 && header[2] == 118 && header[3] == 103) {
                    imageType = HttpRequestUtil.TYPE_SVG;
                    AdLog.log("HttpRequestUtil -- 图片类型为svg");
                } else {
                    AdLog.log("HttpRequestUtil -- 未知图片类型");
                }
                stream.reset();
                if (imageType == HttpRequestUtil.TYPE_SVG) {
                    SvgDocument svg = SvgDocument.parse(stream);
                    Picture picture = svg.toPicture();
                    PictureDrawable drawable = new PictureDrawable(picture);
                    HttpRequestUtil.mainHandler.post(new SvgDrawableSetter(this, drawable));
                } else if (imageType == HttpRequestUtil.TYPE_GIF) {
                    // The GIF is parsed here, off the main thread; only attaching the drawable is
                    // posted.
                    Movie movie = Movie.decodeStream(stream);
                    MovieDrawable animateDrawable = new MovieDrawable(movie);
                    // As for SVG, the GIF is decoded here and handed to the view on the main thread.
                    HttpRequestUtil.mainHandler.post(() -> {
                        // When callback is null nothing happens, not even setting the view. With a
                        // null view, the size is still reported through onSuccess.
                        if (callback != null) {
                            if (view != null) {
                                view.setImageDrawable(animateDrawable);
                                // The start time is stamped when the drawable is attached, not
                                // when it was decoded.
                                animateDrawable.movieStart = SystemClock.uptimeMillis();
                            }
                            callback.onSuccess(new EvvitraImageSuccessData(animateDrawable.getIntrinsicWidth(), animateDrawable.getIntrinsicHeight()));
                            AdLog.log("HttpRequestUtil 成功返回 gif  ");
                        }
                    });
                } else {
                    Bitmap bitmap = null;
                    try {
                        // decodeStream returns null for data it can't decode, and that null is
                        // still posted to BitmapSetTask.
                        bitmap = BitmapFactory.decodeStream(stream);
                    } catch (OutOfMemoryError oom) {
                        try {
                            // The failed decode consumed the stream, so it is rewound to the mark
                            // before each retry.
                            stream.reset();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size of 4 decodes a quarter of the width and height; for
                            // example, 4000x3000 becomes 1000x750, about one sixteenth of the
                            // memory.
                            options.inSampleSize = 4;
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        } catch (OutOfMemoryError oom2) {
                            stream.reset();
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // This is the last attempt. If it also runs out of memory, the error
                            // reaches the outer catch and ImageLoadErrorNotifier is posted.
                            options.inSampleSize = 10;
                            bitmap = BitmapFactory.decodeStream(stream, null, options);
                        }
                    }
                    HttpRequestUtil.mainHandler.post(new BitmapSetTask(this, bitmap));
                }
                stream.close();
            } else {
                // A response with no body is reported as a failure without an exception.
                HttpRequestUtil.mainHandler.post(new ImageLoadFailRunnable2(this));
            }
        } catch (Throwable e) {
            // Throwable is caught, so SVG parse errors and OutOfMemoryError are reported here and
            // then posted as failures.
            ErrorReporter.CrashReporter.report(e);
            HttpRequestUtil.mainHandler.post(new ImageLoadErrorNotifier(this, e));
            AdLog.log("HttpRequestUtil error " + e);
        }
    }
}
