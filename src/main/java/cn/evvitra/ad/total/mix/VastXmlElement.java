/*
 * Parses a VAST element by passing the parser to IdTextXmlElement's constructor, adding nothing of
 * its own.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VastXmlElement extends IdTextXmlElement {
    public VastXmlElement(XmlPullParser xmlParser) throws IOException, XmlPullParserException {
        super(xmlParser);
    }
}
