/*
 * Parses a VAST Creatives element into a list of VastCreative objects, one for each Creative
 * child, and skips any other child element. The constructor must start with the parser on the
 * Creatives start tag and returns with it on the matching end tag.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CreativesParser extends VastParserBase {

    public final ArrayList creatives = new ArrayList();

    public final ArrayList getCreatives() {
        return this.creatives;
    }

    public CreativesParser(XmlPullParser xpp) throws IOException, XmlPullParserException {
        xpp.require(XmlPullParser.START_TAG, (String)null, "Creatives");

        while(xpp.next() != XmlPullParser.END_TAG) {
            if (xpp.getEventType() == XmlPullParser.START_TAG) {
                String name = xpp.getName();
                if (name != null && name.equals("Creative")) {
                    xpp.require(XmlPullParser.START_TAG, (String)null, "Creative");
                    this.creatives.add(new VastCreative(xpp));
                    // Confirms that VastCreative stopped on its own end tag; otherwise an
                    // XmlPullParserException is thrown rather than that tag being taken as the end
                    // of Creatives.
                    xpp.require(XmlPullParser.END_TAG, (String)null, "Creative");
                } else {
                    VastParserBase.skip(xpp);
                }
            }
        }

    }
}
