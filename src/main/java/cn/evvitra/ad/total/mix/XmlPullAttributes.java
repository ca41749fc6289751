/*
 * Presents the attributes of the XmlPullParser's current tag through the SAX Attributes interface.
 * Only index-based lookups pass through to the parser; lookups by name return -1 or null, and
 * every attribute type is null, so callers must iterate from 0 to getLength().
 */
package cn.evvitra.ad.total.mix;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public final class XmlPullAttributes implements Attributes {

    /**
     * Reads are live against the parser's position, so results are only meaningful while it sits
     * on a start tag; otherwise getAttributeCount returns -1.
     */
    public final XmlPullParser parser;


    public XmlPullAttributes(XmlPullParser parser) {
        this.parser = parser;
    }

    /**
     * Name lookup is not supported and always returns -1.
     */
    @Override public final int getIndex(String uri, String localName) {
        return -1;
    }

    @Override public final int getIndex(String qName) {
        return -1;
    }

    @Override public final int getLength() {
        return parser.getAttributeCount();
    }

    @Override public final String getLocalName(int index) {
        return parser.getAttributeName(index);
    }

    @Override public final String getQName(int index) {

        String value = parser.getAttributeName(index);

        // With prefix "xlink" and name "href" this returns "xlink:href"; without a prefix, the
        // bare name is returned.
        String attributePrefix = parser.getAttributePrefix(index);
        if (attributePrefix != null)
            value = attributePrefix + ":" + value;
        return value;
    }

    @Override public final String getType(int index) {
        return null;
    }

    @Override public final String getType(String uri, String localName) {
        return null;
    }

    @Override public final String getType(String qName) {
        return null;
    }

    @Override public final String getURI(int index) {
        return parser.getAttributeNamespace(index);
    }

    @Override public final String getValue(int index) {
        return parser.getAttributeValue(index);
    }

    @Override public final String getValue(String uri, String localName) {
        return null;
    }

    @Override public final String getValue(String qName) {
        return null;
    }
}
