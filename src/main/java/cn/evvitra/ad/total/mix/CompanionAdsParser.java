/*
 * Reads a CompanionAds element, collecting a CompanionAd for each Companion child and handing any
 * other child to the base class's skip.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析 CompanionAds 节点
 *
 */
public final class CompanionAdsParser extends VastParserBase {
    public final ArrayList companions = new ArrayList<>();

    public final ArrayList getCompanions() {
        return this.companions;
    }

    public CompanionAdsParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "CompanionAds");
        // The loop ends at the first END_TAG returned by next, so each child must leave the parser
        // on its own end tag; for Companion, the require with 3, the END_TAG constant, checks
        // this.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("Companion")) {
                parser.require(XmlPullParser.START_TAG, null, "Companion");
                companions.add(new CompanionAd(parser));
                parser.require(3, null, "Companion");
            } else {
                skip(parser);
            }
        }
    }
}
