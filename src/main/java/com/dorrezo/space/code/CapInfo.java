/*
 * Holds one placement's show-cap counters and timestamps, and serializes them to JSON with the
 * same keys ShowCapManager reads back from preferences.
 */
package com.dorrezo.space.code;

import org.json.JSONObject;

public class CapInfo {
    public long nowDay;//历史落地时间（每日时间）
    public long nowDayShowNumber;//当前日展示次数
    public long unitFirstShowTime;//限制单位时间计算开始时间
    public long unitTimeShowNumber;//限制单位时间内展示次数
    public long lastLoadTime;//最近一次开始加载广告时间

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NowDay", nowDay);
            jsonObject.put("NowDayShowNumber", nowDayShowNumber);
            jsonObject.put("UnitFirstShowTime", unitFirstShowTime);
            jsonObject.put("UnitTimeShowNumber", unitTimeShowNumber);
            jsonObject.put("LastLoadTime", lastLoadTime);
        } catch (Exception e) {
            // If a put fails, the JSON built up to that point is still returned.
            ErrorLogger.logError(e, TextBuilder.of("CAP toString failed: "));
        }
        return jsonObject.toString();
    }
}
