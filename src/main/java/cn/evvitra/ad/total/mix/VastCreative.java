package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST Creative element. The Linear child gives duration, skip offset, media files, tracking
 * events and video clicks; CompanionAds gives the companions. Other children are skipped.
 */
public final class VastCreative extends VastParserBase {

    /** True when the creative has a Linear child. */
    public boolean linear;
    public TextXmlElement duration;
    /** The Linear skipoffset attribute ("hh:mm:ss[.mmm]" or "n%"), null when absent. */
    public String skipOffset;
    public ArrayList<MediaFileElement> mediaFiles = new ArrayList<>();
    public ArrayList<TrackingEvent> trackingEvents = new ArrayList<>();
    public IdTextXmlElement clickThrough;
    public ArrayList<ClickTrackingElement> clickTrackings = new ArrayList<>();
    public ArrayList<CompanionAd> companions = new ArrayList<>();

    public VastCreative(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("Linear".equals(name)) {
                parseLinear(parser);
            } else if ("CompanionAds".equals(name)) {
                companions.addAll(new CompanionAdsParser(parser).getCompanions());
            } else {
                skip(parser);
            }
        }
    }

    private void parseLinear(XmlPullParser parser) throws IOException, XmlPullParserException {
        linear = true;
        skipOffset = parser.getAttributeValue(null, "skipoffset");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("Duration".equals(name)) {
                duration = new SvgDocumentParser(parser);
            } else if ("MediaFiles".equals(name)) {
                mediaFiles.addAll(new MediaFilesParser(parser).getMediaFiles());
            } else if ("TrackingEvents".equals(name)) {
                trackingEvents.addAll(new TrackingEventsParser(parser).getTrackingEvents());
            } else if ("VideoClicks".equals(name)) {
                parseVideoClicks(parser);
            } else {
                skip(parser);
            }
        }
    }

    private void parseVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("ClickThrough".equals(name)) {
                clickThrough = new VastElementParser(parser);
            } else if ("ClickTracking".equals(name)) {
                clickTrackings.add(new ClickTrackingElement(parser));
            } else {
                skip(parser);
            }
        }
    }
}
