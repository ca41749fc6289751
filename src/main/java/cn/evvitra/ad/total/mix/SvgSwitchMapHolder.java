/*
 * Holds lookup tables that map an enum constant's ordinal to a small case number. One table each
 * covers line joins, line caps and aspect-ratio alignments. Each table has one int slot per
 * constant of its enum. Listed constants get numbers from 1 upward in the order written, and every
 * other slot stays 0.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.PreserveAspectRatio$Alignment;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SVG$Style$LineCap;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SVG$Style$LineJoin;

public abstract class SvgSwitchMapHolder {
    /**
     * This table is sized at declaration. For example, LineJoin.Round's ordinal slot is set to 2
     * in the static block.
     */
    public static final int[] $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineJoin = new int[SVG$Style$LineJoin.values().length];
    public static final int[] $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineCap;
    public static final int[] $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment;

    static {
        // Each assignment sits in its own try so that a constant absent at run time, which raises
        // NoSuchFieldError, leaves only its own slot at 0 while the rest are still filled.
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineJoin[SVG$Style$LineJoin.Miter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineJoin[SVG$Style$LineJoin.Round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineJoin[SVG$Style$LineJoin.Bevel.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The LineCap table is created only after the LineJoin slots are filled, and LineCap.Round
        // gets 2 here independently of LineJoin.Round.
        $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineCap = new int[SVG$Style$LineCap.values().length];
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineCap[SVG$Style$LineCap.Butt.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineCap[SVG$Style$LineCap.Round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$SVG$Style$LineCap[SVG$Style$LineCap.Square.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Eight alignments are numbered 1 to 8. Any other Alignment constant keeps slot value 0.
        $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment = new int[PreserveAspectRatio$Alignment.values().length];
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMidYMin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMidYMid.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMidYMax.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMaxYMin.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMaxYMid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMaxYMax.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMinYMid.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$evvitra$ad$total$mix$base$utils$network$svg$PreserveAspectRatio$Alignment[PreserveAspectRatio$Alignment.xMinYMax.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
