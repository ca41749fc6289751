/*
 * Base VAST element that reads its text once, through VastParserBase.readText at construction, and
 * keeps it as final text.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class TextXmlElement extends VastParserBase {
    public final String text;

    public TextXmlElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        this.text = VastParserBase.readText(parser);
    }
}
