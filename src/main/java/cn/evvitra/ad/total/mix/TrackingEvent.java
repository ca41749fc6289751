/*
 * Reads one VAST tracking element into its event attribute and its text content.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TrackingEvent extends VastParserBase {

    public final String event;
    public final String value;

    public TrackingEvent(XmlPullParser xpp) throws IOException, XmlPullParserException {
        // Read before readText, because XmlPullParser exposes attributes only while it is on the
        // start tag.
        event = xpp.getAttributeValue(null, "event");
        value = VastParserBase.readText(xpp);
    }
}
