/*
 * Parses an XML element through TextXmlElement, adding no behavior of its own.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdElementParser extends TextXmlElement {

    public AdElementParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }
}
