package cn.evvitra.ad.total.mix;

import java.util.UUID;

/**
 * 请求键对象
 * 包含唯一标识、请求来源等信息
 */
public final class RequestKey {
    /**
     * The value is a millisecond timestamp, an underscore and a random UUID, so ids created in the
     * same millisecond still differ.
     */
    public final String requestId;      // 唯一标识，格式：时间戳_UUID
    public final String source;         // 请求来源标识
    public final String currentRequest; // 当前请求标识

    /**
     * 构造函数，生成唯一标识
     * @param source 请求来源
     * @param currentRequest 当前请求
     */
    public RequestKey(String source, String currentRequest) {
        // 生成唯一标识：当前时间戳_UUID
        this.requestId = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
        this.source = source;
        this.currentRequest = currentRequest;
    }

    /**
     * 构造函数，使用指定的唯一标识
     * @param requestId 唯一标识
     * @param source 请求来源
     * @param currentRequest 当前请求
     */
    public RequestKey(String requestId, String source, String currentRequest) {
        // The given id is stored as is, without any format or null check.
        this.requestId = requestId;
        this.source = source;
        this.currentRequest = currentRequest;
    }
}
