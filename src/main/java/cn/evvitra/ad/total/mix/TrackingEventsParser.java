/*
 * Reads one VAST TrackingEvents element from a pull parser, building a TrackingEvent for each
 * Tracking child and skipping other children. The parser must sit on the TrackingEvents start tag
 * and is left on its end tag.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析 VAST 的 TrackingEvents 节点
 */

public final class TrackingEventsParser extends VastParserBase {
    public final ArrayList<TrackingEvent> trackingEvents = new ArrayList<>();

    public TrackingEventsParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");
        while (true) {
            int eventType = parser.next();
            // The first end tag seen at this level closes TrackingEvents, because each child is
            // consumed through its own end tag, which the require after TrackingEvent checks.
            if (eventType == XmlPullParser.END_TAG) {
                break;
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name != null && name.equals("Tracking")) {
                    parser.require(XmlPullParser.START_TAG, null, "Tracking");
                    this.trackingEvents.add(new TrackingEvent(parser));
                    parser.require(XmlPullParser.END_TAG, null, "Tracking");
                } else {
                    skip(parser);
                }
            }
        }
    }

    public final ArrayList<TrackingEvent> getTrackingEvents() {
        // Returns the field itself, so callers share and can change the parsed list.
        return this.trackingEvents;
    }
}
