package cn.evvitra.ad.total.mix;

/**
 * The AdSourceCallback of a layout that reports web-content clicks (ClickEventListener).
 */
public interface AdSourceListener extends AdSourceCallback {
}
