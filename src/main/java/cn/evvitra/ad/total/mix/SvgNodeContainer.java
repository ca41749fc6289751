package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SVGParseException;

import java.util.List;

/**
 * SVG元素容器：保存子节点
 */
public interface SvgNodeContainer {

    List getElements();

    /**
     * 加入解析出的子节点
     */
    void parse(ShapeNode child) throws SVGParseException;
}
