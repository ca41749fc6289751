/*
 * Implements WebView's DownloadListener with a callback whose only statement discards the result
 * of an empty-URL check, so no download starts from here.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;
import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // downloads are not handled
        TextUtils.isEmpty(url);
    }
}
