package cn.evvitra.ad.topon.adapter;

/**
 * Each call returns a new builder, so chained log text is never shared.
 */
public final class LogStringBuilder {
    /**
     * 获取StringBuilder
     *
     * @param content 内容
     * @return StringBuilder
     */
    public static StringBuilder startBuilder(String content) {
        return new StringBuilder().append(content);
    }
}
