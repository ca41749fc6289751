package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the VAST element classes. Each subclass reads its element from the parser in its
 * constructor, starting on the start tag and leaving the parser on the matching end tag.
 * Serializable because parsed elements travel inside VideoModel as an Intent extra.
 */
public abstract class VastParserBase implements Serializable {

    /**
     * URL carried by the element (Impression, ClickTracking, StaticResource, MediaFile); null for
     * elements that carry none.
     */
    public String url;

    /**
     * Reads the text of the current element, trimmed, and leaves the parser on its end tag. An
     * element without text gives "".
     */
    public static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result == null ? "" : result.trim();
    }

    /**
     * Skips the current element with everything inside it; the parser must be on its start tag and
     * stops on its end tag.
     */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    return;
                default:
                    break;
            }
        }
    }

    public static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }
}
