/*
 * Holds metadata for one installed app and turns it into a URL-encoded JSON string with short keys
 * such as fit and lut.
 */
package com.dorrezo.space.code;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDescriptor {
    public String appId;
    public String appVersion;
    public long lastUpdateTime;
    public String appName;
    public long firstInstallTime;

    public String toEncodedString() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", appName);
            json.put("appId", appId);
            json.put("version", appVersion);
            json.put("fit", firstInstallTime);
            json.put("lut", lastUpdateTime);
            // Uri.encode percent-encodes the JSON so it can sit inside a URL.
            return Uri.encode(json.toString());
        } catch (JSONException e) {
            return "";
        }
    }

}
