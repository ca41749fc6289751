/*
 * Subclass of IdTextXmlElement whose constructor passes the XmlPullParser to the superclass and
 * lets its IO and parse exceptions propagate.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlElementParser extends IdTextXmlElement {
    public XmlElementParser(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        super(xmlPullParser);
    }
}
