package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST MediaFile element: the video url with its type and size. A missing or non-numeric size is 0.
 */
public final class MediaFileElement extends VastParserBase {

    public final String type;
    public final String delivery;
    public final int width;
    public final int height;

    public MediaFileElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        delivery = parser.getAttributeValue(null, "delivery");
        type = parser.getAttributeValue(null, "type");
        width = toInt(parser.getAttributeValue(null, "width"));
        height = toInt(parser.getAttributeValue(null, "height"));
        url = readText(parser);
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
