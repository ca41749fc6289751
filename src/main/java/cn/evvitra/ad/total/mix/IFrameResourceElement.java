/*
 * XML element whose content is read as text by TextXmlElement from the given parser; the
 * constructor only passes the parser on.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Xml元素解析器实现类
 */
public final class IFrameResourceElement extends TextXmlElement {
    public IFrameResourceElement(XmlPullParser xmlParser2) throws IOException, XmlPullParserException {
        super(xmlParser2);
    }
}
