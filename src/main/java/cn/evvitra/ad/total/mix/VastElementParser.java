/*
 * Element parser that adds nothing to IdTextXmlElement; its constructor passes the pull parser
 * straight to the base constructor.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * description ：节点解析
 */
public final class VastElementParser extends IdTextXmlElement {

    public VastElementParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }

}
