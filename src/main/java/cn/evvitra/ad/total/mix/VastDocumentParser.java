/*
 * Parses a VAST root element from a pull parser positioned on its start tag, collecting each Ad
 * child as a VastAd. The constructor reads up to the matching end tag. Error text is read and
 * dropped, and other elements are skipped whole.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/* <!ELEMENT VAST (Ad*, Error?)> */
public final class VastDocumentParser extends VastParserBase {
    public ArrayList<VastAd> ads;

    /**
     * The loop ends at the first END_TAG returned by next(), so each branch must leave the parser
     * on its child's end tag; the require calls after Error and Ad enforce this. ads stays null
     * when no Ad appears, for example with <VAST><Error>x</Error></VAST>.
     */
    public VastDocumentParser(XmlPullParser pullParser) throws IOException, XmlPullParserException {
        pullParser.require(XmlPullParser.START_TAG, null, "VAST");
        pullParser.getAttributeValue(null, "version");
        while (pullParser.next() != XmlPullParser.END_TAG) {
            // Ignore whitespaces between end and start tags.
            if (pullParser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = pullParser.getName();
            if (name != null && name.equals("Error")) {
                pullParser.require(XmlPullParser.START_TAG, null, "Error");
                readText(pullParser);
                pullParser.require(XmlPullParser.END_TAG, null, "Error");
            } else if (name == null) {
                skip(pullParser);
            } else {
                if (!name.equals("Ad")) { // Skip unknown elements
                    skip(pullParser);
                    continue;
                }
                if (ads == null) ads = new ArrayList<VastAd>();
                pullParser.require(XmlPullParser.START_TAG, null, "Ad");
                ads.add(new VastAd(pullParser));
                pullParser.require(XmlPullParser.END_TAG, null, "Ad");
            }
        }
    }
}
