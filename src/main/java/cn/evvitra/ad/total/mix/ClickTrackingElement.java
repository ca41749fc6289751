package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST ClickTracking element; its text is the tracking url.
 */
public final class ClickTrackingElement extends IdTextXmlElement {

    public ClickTrackingElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }
}
