/*
 * Holds one recorded event, namely its key, ext payload and timestamp, together with an id, retry
 * count, status and unique flag for whatever stores and resends it. toJsonString and toString
 * build identical JSON from only key, ext and timestamp, so the bookkeeping fields stay out of
 * that text.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class EventRecord2 {

    public String key;
    public JSONObject ext;
    /**
     * Serialized under the short key "ts", not "timestamp".
     */
    public long timestamp;
    public long eventId;
    public int retryCount;
    public int status;
    /** 1 表示同一 key 只保留一条 */
    public int unique;

    public int getUnique() {
        return unique;
    }

    public void setUnique(int unique) {
        this.unique = unique;
    }

    public String getKey() {
        return key;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * Builds a new JSONObject on each call with ext nested as an object; a null key or ext is left
     * out of the text by fastjson's default null handling, while ts always appears.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("ext", ext);
        json.put("ts", timestamp);
        return json.toJSONString();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("ext", ext);
        json.put("ts", timestamp);
        return json.toJSONString();
    }
}
