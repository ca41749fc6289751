/*
 * Parses one VAST Ad element from a pull parser that sits on the Ad start tag. It keeps the id
 * attribute and the parsed InLine and Wrapper children; any other child element is skipped whole.
 * The constructor needs the parser on the Ad start tag, and it returns once the parser reaches the
 * next end tag at this level.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VastAd extends VastParserBase {
    public final String adId;
    public final InLineAd inLine;
    public final WrapperAd wrapper;

    public VastAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser is on an Ad start tag.
        parser.require(XmlPullParser.START_TAG, null, "Ad");
        String ad = parser.getAttributeValue(null, "id");
        this.adId = ad;
        String seq = parser.getAttributeValue(null, "sequence");
        InLineAd inline = null;
        WrapperAd wrapper = null;

        // The child parsers and skip each consume a whole nested element, so the first END_TAG
        // this loop meets is the closing Ad tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String nameT = parser.getName();
                if ("InLine".equals(nameT)) {
                    parser.require(XmlPullParser.START_TAG, null, "InLine");
                    // If there is more than one InLine element, the last one wins.
                    inline = new InLineAd(parser);
                    // Checks that the child parser stopped on its own closing tag, so the loop
                    // resumes at the right depth.
                    parser.require(XmlPullParser.END_TAG, null, "InLine");
                } else if ("Wrapper".equals(nameT)) {
                    parser.require(XmlPullParser.START_TAG, null, "Wrapper");
                    wrapper = new WrapperAd(parser);
                    parser.require(XmlPullParser.END_TAG, null, "Wrapper");
                } else skip(parser);
            }
        }
        // Either field is null when its element is absent.
        this.inLine = inline;
        this.wrapper = wrapper;
    }
}
