/*
 * Collects the Verification elements inside one XML element, parsing each one with
 * OmidVerificationParser and passing every other child element to skip().
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VerificationParser extends VastParserBase {
    public final ArrayList verifications = new ArrayList<>();

    public VerificationParser(XmlPullParser xmlpullparser) throws IOException, XmlPullParserException {
        // The values 2 and 3 are XmlPullParser.START_TAG and END_TAG. The loop ends at the first
        // END_TAG returned by next(), which is the enclosing element's end as long as each child
        // is consumed fully.
        while (xmlpullparser.next() != 3)
            if (xmlpullparser.getEventType() == 2) {
                String s = xmlpullparser.getName();
                if (s != null && s.equals("Verification")) {
                    // The two require() calls check that the parser is on the Verification start
                    // tag before parsing and on its end tag after. If OmidVerificationParser stops
                    // anywhere else, an XmlPullParserException is thrown.
                    xmlpullparser.require(2, null, "Verification");
                    verifications.add(new OmidVerificationParser(xmlpullparser));
                    xmlpullparser.require(3, null, "Verification");
                } else {
                    skip(xmlpullparser);
                }
            }
    }
}
