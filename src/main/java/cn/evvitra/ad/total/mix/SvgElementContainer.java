/*
 * Abstract SVG text container that adds four raw ArrayList fields, null until assigned.
 */
package cn.evvitra.ad.total.mix;

import java.util.ArrayList;

public abstract class SvgElementContainer extends SvgTextContainer {
    public ArrayList children2;
    public ArrayList clipPaths;
    public ArrayList gradients;
    public ArrayList animations;
}
