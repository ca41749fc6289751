/*
 * Parent type for text-content nodes such as textPath; the child check runs for each parsed child,
 * so a single disallowed child makes parse throw.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SVGParseException;

/**
 * 文本内容元素的抽象基类：
 * - 只接受实现 ResponseProvider 的子节点，并加入 elements 集合；
 * - 遇到其它子节点抛出异常。
 */
public abstract class SvgTextContainer extends SvgNodeGroup {

    /**
     * 接收解析阶段的一个子节点：仅允许 ResponseProvider 实例，否则抛出 SVGParseException。
     */
    @Override
    public final void parse(ShapeNode node) throws SVGParseException {
        if (node instanceof ResponseProvider) {
            this.elements.add(node);
        } else {
            // A null node also ends up here, since instanceof is false for null, and the message
            // then reads null.
            throw new SVGParseException("Text content elements cannot contain " + node + " elements.");
        }
    }
}
