/*
 * Subclass of IdTextXmlElement that adds nothing; its constructor passes the pull parser straight
 * to the parent.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ParsedIdTextXmlElement extends IdTextXmlElement {

    public ParsedIdTextXmlElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }
}
