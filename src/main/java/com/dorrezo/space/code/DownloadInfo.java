package com.dorrezo.space.code;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One APK download. Stored in the download table as Uri-encoded JSON under its appId; the
 * JSON names received and size are the downloaded and total bytes.
 */
public class DownloadInfo {
    public String appId;
    public String name;
    public String title;
    public String icon;
    public String filePath;
    public String url;
    public String source;
    public String fileName;
    public boolean installed;
    public int status;
    public int startCount;
    public long startTime;
    public long downloadedSize;
    public long totalSize;

    public DownloadInfo() {
    }

    public DownloadInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            appId = o.optString("appId");
            name = o.optString("name");
            title = o.optString("title");
            icon = o.optString("icon");
            filePath = o.optString("filePath");
            url = o.optString("url");
            source = o.optString("source", null);
            fileName = o.optString("fileName", null);
            installed = o.optBoolean("installed");
            status = o.optInt("status");
            startCount = o.optInt("startCount");
            startTime = o.optLong("startTime");
            downloadedSize = o.optLong("received");
            totalSize = o.optLong("size");
        } catch (Exception ignored) {
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    private JSONObject toJsonObject() {
        JSONObject o = new JSONObject();
        try {
            o.put("appId", appId);
            o.put("name", name);
            o.put("title", title);
            o.put("icon", icon);
            o.put("filePath", filePath);
            o.put("url", url);
            o.put("source", source);
            o.put("fileName", fileName);
            o.put("installed", installed);
            o.put("status", status);
            o.put("startCount", startCount);
            o.put("startTime", startTime);
            o.put("received", downloadedSize);
            o.put("size", totalSize);
        } catch (Exception ignored) {
        }
        return o;
    }

    public String toJson() {
        return Uri.encode(toJsonObject().toString());
    }

    /**
     * Only the named fields; no or empty fields give all of them.
     */
    public JSONObject toJson(JSONArray fields) {
        JSONObject all = toJsonObject();
        if (fields == null || fields.length() == 0) {
            return all;
        }
        JSONObject some = new JSONObject();
        for (int i = 0; i < fields.length(); i++) {
            String field = fields.optString(i);
            try {
                some.put(field, all.opt(field));
            } catch (Exception ignored) {
            }
        }
        return some;
    }
}
