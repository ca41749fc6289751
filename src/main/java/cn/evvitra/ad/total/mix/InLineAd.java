package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST InLine element: the ad that carries the media. Verifications are read from AdVerifications
 * directly under InLine (VAST 4) or from Extensions > Extension > AdVerifications (VAST 3).
 */
public final class InLineAd extends VastParserBase {

    public TextXmlElement error;
    public TextXmlElement title;
    public TextXmlElement description;
    public ArrayList<SvgXmlParser> impressions = new ArrayList<>();
    public ArrayList<VastCreative> creatives = new ArrayList<>();
    public VerificationParser adVerifications;

    public InLineAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("Error".equals(name)) {
                error = new SvgDocumentParser(parser);
            } else if ("AdTitle".equals(name) || "Title".equals(name)) {
                title = new SvgDocumentParser(parser);
            } else if ("Description".equals(name)) {
                description = new SvgDocumentParser(parser);
            } else if ("Impression".equals(name)) {
                impressions.add(new SvgXmlParser(parser));
            } else if ("Creatives".equals(name)) {
                creatives.addAll(new CreativesParser(parser).getCreatives());
            } else if ("AdVerifications".equals(name)) {
                adVerifications = new VerificationParser(parser);
            } else if ("Extensions".equals(name)) {
                readExtensions(parser);
            } else {
                skip(parser);
            }
        }
    }

    private void readExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("Extension".equals(parser.getName())) {
                VastExtension extension = new VastExtension(parser);
                if (adVerifications == null) {
                    adVerifications = extension.adVerifications;
                }
            } else {
                skip(parser);
            }
        }
    }
}
