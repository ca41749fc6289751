package cn.evvitra.ad.total.mix;

import java.util.List;

/**
 * An {@link AdResultFilter} that matches nodes that have a position in the nodes siblings.
 */
public final class NthChildEvaluator implements AdResultFilter
{
   public final int step;
   public final int offset;
   public final boolean fromStart;
   public final boolean ofType;
   public final String typeName;

   /**
    * Constructor.
    *
    * @param step      the value of A
    * @param offset    the value of B
    * @param fromStart the direction. If {@code true}, the position is counted from first to last
    * @param ofType    if {@code true}, only nodes of the same element type are counted
    * @param typeName  type of child node
    */
    public NthChildEvaluator(int step, int offset, boolean fromStart, boolean ofType, String typeName)
    {
        this.step = step;
        this.offset = offset;
        this.fromStart = fromStart;
        this.ofType = ofType;
        this.typeName = typeName;
    }

    @Override
    public boolean accept(SvgNodeBase t)
    {
        // With ofType and no typeName, only siblings sharing this node's tag are counted. Without
        // ofType and with a null typeName, all siblings count.
        String tagName = ofType && typeName == null ? t.getTagName() : typeName;
        // A node without a parent is its own only sibling, so its position is 1 from either end.
        int count = 1;
        int index = 0;
        SvgNodeContainer parent = t.parent;
        if (parent != null)
        {
            count = 0;
            for (ShapeNode itemNode : (List<ShapeNode>) parent.getElements())
            {
                SvgNodeBase child = (SvgNodeBase) itemNode;
                if (child == t)
                {
                    // index is the number of counted siblings before t, starting from 0.
                    index = count;
                }
                if (tagName == null || child.getTagName().equals(tagName))
                {
                    ++count;
                }
            }
        }

        // Example: with 5 counted siblings and t third, index is 2. Position is 3 from the start
        // and 5 − 2 = 3 from the end.
        int position = fromStart ? index + 1 : count - index;
        if (step == 0)
        {
            return position == offset;
        }
        else
        {
            // This matches position = step·n + offset for some n ≥ 0. Example: step 2, offset 1
            // gives 1, 3, 5. Step −1, offset 3 gives 3, 2, 1.
            return (position - offset) % step == 0
                   && (Integer.signum(position - offset) == 0 || Integer.signum(position - offset) == Integer
                .signum(step));
        }
    }

    @Override
    public String toString()
    {
        String f = fromStart ? "" : "last-";
        return ofType
               ? String.format("nth-%schild(%dn%+d of type <%s>)", f, step, offset, typeName)
               : String.format("nth-%schild(%dn%+d)", f, step, offset);
    }
}
