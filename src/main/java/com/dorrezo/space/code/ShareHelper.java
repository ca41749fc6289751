/*
 * Shares content through an ACTION_SEND intent built from a JSON request. shareFromJson reads the
 * fields of the "param" object, turns the image into a Uri by base64 decoding and saving it or by
 * downloading it, and passes the Uri to share, which adds only the extras that are present.
 */
package com.dorrezo.space.code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.IOException;

import org.json.JSONObject;

public class ShareHelper {
    /**
     * 分享
     *
     * @param mt      类型
     * @param imgUri  图片path
     * @param subject 主题
     * @param text    分享文本框
     */
    public static void share(String mt, Uri imgUri, String subject, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mt);
        if (imgUri != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        }
        if (!TextUtils.isEmpty(subject)) {// 主题
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (!TextUtils.isEmpty(text)) {// 分享文本框
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getApplication().startActivity(shareIntent);
    }

    /**
     * 从json分享；未指定图片类型时只分享文本
     */
    public static void shareFromJson(JSONObject js) throws IOException {
        JSONObject param = js.optJSONObject("param");
        // optString returns an empty string for missing keys, so absent fields become "" rather
        // than null.
        String jsTitle = param.optString("subject");
        String jsMimeType = param.optString("mt");
        String jsImgType = param.optString("type");
        String jsImgUrl = param.optString("url");
        String jsText = param.optString("text");
        String jsImgName = param.optString("name");
        // 下载图片
        Uri imgUri;
        // An empty image type means text-only sharing: imgUri stays null and no EXTRA_STREAM is
        // added.
        if (TextUtils.isEmpty(jsImgType)) {
            imgUri = null;
        } else {
            // The match ignores case, so "BASE64" also decodes the url value as inline image data;
            // any other non-empty type downloads from the url.
            if ("base64".equalsIgnoreCase(jsImgType)) {
                param.remove("url");
                Bitmap bmp = BitmapUtils.decodeBase64(jsImgUrl);
                if (bmp == null) {
                    DevLog.logE("\u02bc\u02bd\u02bf\u02c8 base64 decode bitmap failed: " + jsImgName);
                    return;
                }
                imgUri = ImageSaver.saveBitmap(bmp, jsImgName);
            } else {
                imgUri = ImageSaver.download(jsImgName, jsImgUrl);
            }
            // When no Uri results, the share is dropped without starting any activity.
            if (imgUri == null) {
                return;
            }
        }

        ShareHelper.share(jsMimeType, imgUri, jsTitle, jsText);
    }
}
