package cn.evvitra.ad.total.mix;

/**
 * Handles {@code <tref/>} elements.
 *
 */
public final class SvgTrefElement extends SvgTextElementBase implements SvgTextChild {
    public String href;

    /**
     * Stays null until assigned, so getResponse can return null.
     */
    public SvgTextRoot referencedElement;


    @Override public final SvgTextRoot getResponse() {
        return referencedElement;
    }

    @Override public final String getTagName() {
        return "tref";
    }
}
