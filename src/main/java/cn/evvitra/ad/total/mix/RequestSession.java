/*
 * Holds the identity of one ad request. The short constructor stamps the current time and derives
 * a fresh sessionId from it. The long constructor rebuilds a session from stored values.
 */
package cn.evvitra.ad.total.mix;

import java.util.UUID;

/**
 * 请求会话，sessionId 由创建时间与随机 UUID 组成
 */
public final class RequestSession {
    public final String sessionId;
    public final String appKey;
    public final String slotId;
    public final long startTime;

    public RequestSession(String appKey, String slotId) {
        this.startTime = System.currentTimeMillis();
        // With startTime 1234 this yields "1234_" followed by a random UUID, so IDs sort roughly
        // by creation time.
        this.sessionId = startTime + "_" + UUID.randomUUID().toString();
        this.appKey = appKey;
        this.slotId = slotId;
    }

    public RequestSession(String sessionId, String appKey, String slotId, long startTime) {
        this.sessionId = sessionId;
        this.appKey = appKey;
        this.slotId = slotId;
        this.startTime = startTime;
    }
}
