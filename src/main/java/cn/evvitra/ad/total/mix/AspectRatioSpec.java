/*
 * Pairs an alignment with a scale mode for a preserve-aspect-ratio setting. It offers two shared
 * constants: NONE, whose scale is null, and XMID_YMID_MEET, which centers on both axes with meet
 * scaling. Instances are compared by value through equals.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.PreserveAspectRatio;
import cn.evvitra.ad.total.mix.base.utils.network.svg.PreserveAspectRatio$Alignment;

/**
 * PreserveAspectRatio 属性（对齐方式与缩放方式）
 */
public final class AspectRatioSpec {
    public final PreserveAspectRatio$Alignment alignment;
    public final PreserveAspectRatio.Scale scale;
    public static final AspectRatioSpec NONE = new AspectRatioSpec(PreserveAspectRatio$Alignment.none, null);
    public static final AspectRatioSpec XMID_YMID_MEET = new AspectRatioSpec(PreserveAspectRatio$Alignment.xMidYMid, PreserveAspectRatio.Scale.meet);

    static {
        PreserveAspectRatio$Alignment none = PreserveAspectRatio$Alignment.none;
        PreserveAspectRatio$Alignment none1 = PreserveAspectRatio$Alignment.none;
        PreserveAspectRatio$Alignment none2 = PreserveAspectRatio$Alignment.none;
        PreserveAspectRatio$Alignment none3 = PreserveAspectRatio$Alignment.none;
        PreserveAspectRatio.Scale meet = PreserveAspectRatio.Scale.meet;
    }

    public AspectRatioSpec(PreserveAspectRatio$Alignment alignment, PreserveAspectRatio.Scale scale) {
        this.alignment = alignment;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (AspectRatioSpec.class != obj.getClass()) {
            return false;
        }
        AspectRatioSpec other = (AspectRatioSpec) obj;
        // Both fields are compared by identity, so two specs with the same alignment and a null
        // scale are equal, as with NONE and a new spec built from none and null.
        return alignment == other.alignment && scale == other.scale;
    }

    @Override
    public final String toString() {
        // Joins the two values' string forms with a space, and a null scale prints as null.
        return alignment + " " + scale;
    }

}
