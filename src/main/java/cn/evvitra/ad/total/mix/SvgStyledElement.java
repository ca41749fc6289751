/*
 * SVG node group carrying an aspect-ratio spec, null until set.
 */
package cn.evvitra.ad.total.mix;

public abstract class SvgStyledElement extends SvgNodeGroup {
    public AspectRatioSpec aspectRatio = null;
}
