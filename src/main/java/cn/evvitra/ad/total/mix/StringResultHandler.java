package cn.evvitra.ad.total.mix;

/**
 * 字符串结果处理器抽象类
 */
public abstract class StringResultHandler {
    /**
     * The int argument is not kept; this behaves like the no-argument constructor.
     */
    public StringResultHandler(int i) {
        this();
    }

    public StringResultHandler() {}

    /**
     * 处理字符串结果
     *
     * @param result 结果字符串
     */
    public abstract void onResult(String result);

    /**
     * 检查是否接受指定容器
     *
     * @param parent 父容器
     * @return 是否接受
     */
    public boolean accepts(SvgTextContainer parent) {
        // The default accepts every container. Subclasses override it to filter.
        return true;
    }
}
