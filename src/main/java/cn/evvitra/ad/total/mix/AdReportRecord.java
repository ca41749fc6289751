/*
 * Holds one ad request's tracking data: slot id, start time, state, code, duration, source,
 * success text and error message.
 */
package cn.evvitra.ad.total.mix;

/**
 * 广告请求埋点记录类
 */
public final class AdReportRecord {

    public final String adSlotId;
    public final long startTime;
    /**
     * The -1 default is always replaced by the constructor's state argument.
     */
    public int state = -1;
    public int code;
    public final long durationMs; // 耗时ms
    public final String source; // 来源
    public final String success; // 是否成功：成功为 "1"，失败为 "0"
    public String message; // 返回错误信息

    public AdReportRecord(String adSlotId, long startTime, int state, int code, long durationMs,
                   String source, boolean success, String message) {
        this.adSlotId = adSlotId;
        this.startTime = startTime;
        this.state = state;
        this.code = code;
        this.durationMs = durationMs;
        this.source = source;
        this.success = success ? "1" : "0";
        this.message = message;
    }

}
