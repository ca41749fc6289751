/*
 * Builds a TextXmlElement from an XML pull parser and passes on the parser's I/O and parse
 * exceptions.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SvgDocumentParser extends TextXmlElement {

    public SvgDocumentParser(XmlPullParser xpp) throws IOException, XmlPullParserException {
        super(xpp);
    }

}
