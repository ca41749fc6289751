package cn.evvitra.ad.total.mix;

/**
 * The text element at the root of a run of text content.
 */
public interface ParentNode {
}
