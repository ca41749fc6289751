package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Like TextXmlElement, but for elements with an id attribute. Only the text is stored, also as url.
 */
public abstract class IdTextXmlElement extends VastParserBase {
    public final String text;

    public IdTextXmlElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.getAttributeValue(null, "id");
        this.text = VastParserBase.readText(parser);
        this.url = this.text;
    }
}
