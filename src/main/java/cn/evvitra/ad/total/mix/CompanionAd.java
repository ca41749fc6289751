package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST Companion element (the end card). Width and height stay the attribute strings; any
 * resource, click or tracking child that is absent stays null.
 */
public final class CompanionAd extends VastParserBase {

    public final String width;
    public final String height;
    public IdTextXmlElement clickThrough;
    public ClickTrackingElement clickTracking;
    public TextXmlElement htmlResource;
    public TextXmlElement iframeResource;
    public ImageResource staticResource;
    public ArrayList<TrackingEvent> trackingEvents;

    public CompanionAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        width = parser.getAttributeValue(null, "width");
        height = parser.getAttributeValue(null, "height");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("StaticResource".equals(name)) {
                staticResource = new ImageResource(parser);
            } else if ("IFrameResource".equals(name)) {
                iframeResource = new IFrameResourceElement(parser);
            } else if ("HTMLResource".equals(name)) {
                htmlResource = new AdElementParser(parser);
            } else if ("CompanionClickThrough".equals(name)) {
                clickThrough = new VastXmlElement(parser);
            } else if ("CompanionClickTracking".equals(name)) {
                clickTracking = new ClickTrackingElement(parser);
            } else if ("TrackingEvents".equals(name)) {
                trackingEvents = new TrackingEventsParser(parser).getTrackingEvents();
            } else {
                skip(parser);
            }
        }
    }
}
