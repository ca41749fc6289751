package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.SvgNodeContainer;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgDocument;

/**
 * SVG图形节点抽象类
 * 为所有图形节点提供基础属性和方法
 */
public abstract class ShapeNode {
    /**
     * 父容器节点
     */
    public SvgNodeContainer parent;

    /**
     * 获取标签名称
     *
     * @return 标签名称字符串
     */
    public abstract String getTagName();

    /**
     * 所属文档
     */
    public SvgDocument document;
}
