/*
 * Leaf SVG node for the solidColor tag. getElements always returns an empty, unmodifiable list,
 * and parse discards any child, so this node never keeps children.
 */
package cn.evvitra.ad.total.mix;

import java.util.Collections;
import java.util.List;

// <solidColor>
public final class SolidColorNode extends SvgNodeBase implements SvgNodeContainer {

   // 不保存子节点
   @Override
   public List getElements() {
      return Collections.emptyList();
   }

   @Override
   public void parse(ShapeNode child) {
   }

   @Override
   public String getTagName() {
      return "solidColor";
   }

}
