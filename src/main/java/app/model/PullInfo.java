/*
 * Carries a pull record with its title, extra text, device, day label and three counters, and
 * turns it into JSON with toJsonString; there is no parser, so instances are filled only through
 * the setters.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class PullInfo {

    public String pullId;
    public String extra;
    public String title;
    /**
     * The counters are primitive longs, so an unset counter is sent as 0 rather than omitted.
     */
    public long pullCount;
    public long successCount;
    public long failCount;
    public String today;
    public String device;

    public String getDevice() {
        return device;
    }

    public long getFailCount() {
        return failCount;
    }

    public long getPullCount() {
        return pullCount;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public String getExtra() {
        return extra;
    }

    public String getPullId() {
        return pullId;
    }

    public String getTitle() {
        return title;
    }

    public String getToday() {
        return today;
    }

    /**
     * Builds a new JSON string per call; pullCount, successCount and failCount go out under the
     * keys "aaa", "bbb" and "abc", so a receiver must read those keys, while pullId uses
     * "pull_id".
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("extra", extra);
        json.put("pull_id", pullId);
        json.put("device", device);
        json.put("aaa", pullCount);
        json.put("bbb", successCount);
        json.put("abc", failCount);
        json.put("today", today);
        return json.toJSONString();
    }
    public void setToday(String today) {
        this.today = today;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPullCount(long pullCount) {
        this.pullCount = pullCount;
    }

    public void setPullId(String pullId) {
        this.pullId = pullId;
    }

    public void setFailCount(long failCount) {
        this.failCount = failCount;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }
}
