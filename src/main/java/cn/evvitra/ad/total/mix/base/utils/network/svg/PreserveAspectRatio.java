package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * Holder of the preserveAspectRatio scale keywords. The alignment keywords are the top-level enum
 * PreserveAspectRatio$Alignment; the value itself is AspectRatioSpec.
 */
public final class PreserveAspectRatio {

    private PreserveAspectRatio() {
    }

    public enum Scale {
        meet,
        slice
    }
}
