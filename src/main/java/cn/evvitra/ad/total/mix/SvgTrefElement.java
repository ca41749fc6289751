/*
 * Text container for tref that keeps the href and the resolved referenced element, which
 * getResponse returns, or null until it is set.
 */
package cn.evvitra.ad.total.mix;

/**
 * Handles {@code <tref/>} elements.
 *
 */
public final class SvgTrefElement extends SvgTextContainer implements ResponseProvider {
    public String href;

    public ParentNode referencedElement;


    @Override public final ParentNode getResponse() {
        return referencedElement;
    }

    @Override public final String getTagName() {
        return "tref";
    }
}
