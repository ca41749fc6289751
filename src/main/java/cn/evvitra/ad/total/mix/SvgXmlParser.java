/*
 * Thin subclass that passes an XML pull parser to its superclass and lets that constructor's I/O
 * and parse errors propagate.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SvgXmlParser extends IdTextXmlElement {
    public SvgXmlParser(XmlPullParser root) throws IOException, XmlPullParserException {
        super(root);
    }
}
