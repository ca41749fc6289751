package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * VAST Wrapper element: points at the next VAST document (VASTAdTagURI) and adds its own
 * impressions, error and tracking creatives to the chain.
 */
public final class WrapperAd extends VastParserBase {

    public TextXmlElement vastAdTagUri;
    public TextXmlElement error;
    public ArrayList<SvgXmlParser> impressions = new ArrayList<>();
    public ArrayList<VastCreative> creatives = new ArrayList<>();

    public WrapperAd(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("VASTAdTagURI".equals(name)) {
                vastAdTagUri = new SvgDocumentParser(parser);
                url = vastAdTagUri.text;
            } else if ("Error".equals(name)) {
                error = new SvgDocumentParser(parser);
            } else if ("Impression".equals(name)) {
                impressions.add(new SvgXmlParser(parser));
            } else if ("Creatives".equals(name)) {
                creatives.addAll(new CreativesParser(parser).getCreatives());
            } else {
                skip(parser);
            }
        }
    }
}
