/*
 * Parses one VAST Extension element, keeping its AdVerifications child and skipping every other
 * child.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VastExtension extends VastParserBase {
    public VerificationParser adVerifications;

    public VastExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.getAttributeValue(null, "type");
        parser.require(XmlPullParser.START_TAG, null, "Extension");
        // The loop ends at the first END_TAG returned by next; each child is consumed whole by its
        // parser or by skipElement, so that tag is the Extension's own.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("AdVerifications")) {
                parser.require(XmlPullParser.START_TAG, null, "AdVerifications");
                adVerifications = new VerificationParser(parser);
                // Checks that the sub-parser stopped on the closing AdVerifications tag; a
                // repeated AdVerifications element replaces the earlier one.
                parser.require(XmlPullParser.END_TAG, null, "AdVerifications");
            } else {
                skipElement(parser);
            }
        }
    }
}
