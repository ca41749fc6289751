/*
 * Lookup table from the ten SVG preserveAspectRatio alignment keywords to their enum constants;
 * keys are case-sensitive, so lookups need the exact spelling, such as xMidYMid.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.PreserveAspectRatio$Alignment;

import java.util.HashMap;

public abstract class AlignmentMap {
    /**
     * An initial capacity of 10 rounds up to 16 buckets with a resize threshold of 12 at the
     * default load factor, so the ten entries fit without resizing.
     */
    public static final HashMap alignmentMap = new HashMap(10);
    static {
        alignmentMap.put("none", PreserveAspectRatio$Alignment.none);
        alignmentMap.put("xMinYMin", PreserveAspectRatio$Alignment.xMinYMin);
        alignmentMap.put("xMidYMin", PreserveAspectRatio$Alignment.xMidYMin);
        alignmentMap.put("xMaxYMin", PreserveAspectRatio$Alignment.xMaxYMin);
        alignmentMap.put("xMinYMid", PreserveAspectRatio$Alignment.xMinYMid);
        alignmentMap.put("xMidYMid", PreserveAspectRatio$Alignment.xMidYMid);
        alignmentMap.put("xMaxYMid", PreserveAspectRatio$Alignment.xMaxYMid);
        alignmentMap.put("xMinYMax", PreserveAspectRatio$Alignment.xMinYMax);
        alignmentMap.put("xMidYMax", PreserveAspectRatio$Alignment.xMidYMax);
        alignmentMap.put("xMaxYMax", PreserveAspectRatio$Alignment.xMaxYMax);
    }
}
