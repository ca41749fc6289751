package cn.evvitra.ad.total.mix;

/**
 * 列表项持有者
 */
public final class ItemHolder {
    public Object item;

    public ItemHolder(Object item) {
        this.item = item;
    }
}
