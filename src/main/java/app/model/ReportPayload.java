/*
 * Describes one report sent upward: a timestamp, identity fields for the device, package, user and
 * source, platform markers, and a JSONArray of data entries, all serialized in one step by
 * toJsonString. Fields are set through the setters beforehand, and nothing checks that any are
 * present.
 */
package app.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ReportPayload {
    public long ts;
    public String ycId;
    public String device;
    public String pkg;
    public String userId;
    public String source;
    public String appVersion;
    public String plat;
    public String ro;
    public String mmp;
    /**
     * Stored by reference, so changes made to the array after setData show up in the next
     * toJsonString call.
     */
    public JSONArray data;

    public String getDevice() {
        return device;
    }

    public String getMmp() {
        return mmp;
    }

    public String getPlat() {
        return plat;
    }

    public JSONArray getData() {
        return data;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRo(String ro) {
        this.ro = ro;
    }

    public String getRo() {
        return ro;
    }

    public String getPkg() {
        return pkg;
    }

    public long getTs() {
        return ts;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public String getYcId() {
        return ycId;
    }

    /**
     * Writes ten keys, using snake_case yc_id and user_id for the camelCase fields and nesting
     * data as an array; ts is a primitive and always appears, while null strings are omitted by
     * fastjson's defaults.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("ts", ts);
        json.put("yc_id", ycId);
        json.put("device", device);
        json.put("user_id", userId);
        json.put("source", source);
        json.put("pkg", pkg);
        json.put("plat", plat);
        json.put("ro", ro);
        json.put("data", data);
        json.put("mmp", mmp);
        return json.toJSONString();
    }
    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMmp(String mmp) {
        this.mmp = mmp;
    }

    public void setYcId(String ycId) {
        this.ycId = ycId;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }
    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
