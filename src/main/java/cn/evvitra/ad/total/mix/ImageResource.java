package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST StaticResource element: an image url and its creativeType.
 */
public final class ImageResource extends VastParserBase {

    public final String creativeType;

    public ImageResource(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The attribute must be read while the parser is still on the start tag.
        creativeType = parser.getAttributeValue(null, "creativeType");
        url = readText(parser);
    }
}
