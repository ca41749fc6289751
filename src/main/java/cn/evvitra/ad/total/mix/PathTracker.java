/*
 * Graphic element with the tag name "path" that holds a PathRecorder model.
 */
package cn.evvitra.ad.total.mix;

public final class PathTracker extends GraphicElement {
    public PathRecorder model;

    @Override
    public final String getTagName() {
        return "path";
    }

}
