/*
 * Text-on-path node that holds the referenced path and length as plain fields and returns parent2
 * as its response. Because it is also a ResponseProvider, SvgTextContainer accepts it as a child
 * of another text node.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

/**
 * `<textPath>`：将文本排布到引用的路径上
 */
public final class SvgTextPath extends SvgTextContainer implements ResponseProvider {

    /**
     * 指向路径的引用
     */
    public String href;
    /**
     * 路径相关的长度值
     */
    public SvgLength pathRef;
    /**
     * 由 getResponse 返回的父对象引用
     */
    public ParentNode parent2;

    @Override
    public final ParentNode getResponse() {
        return this.parent2;
    }

    /** 返回 SVG 标签名 */
    @Override
    public final String getTagName() {
        return "textPath";
    }

}
