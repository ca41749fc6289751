/*
 * Adapts SAX callbacks to an SvgParser. startDocument gives the parser a fresh SvgDocument,
 * element starts, element ends and character data are forwarded unchanged, and processing
 * instructions are scanned into key/value pairs. The parser must not be null, because every
 * callback dereferences it. Text arrives as a new String for each characters call, so one text run
 * may reach the parser in several pieces.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SVGParseException;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgAttributeScanner;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgDocument;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgParser;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SvgHandler extends DefaultHandler2 {
    public final SvgParser builder;

    public SvgHandler(SvgParser svgParser) {
        this.builder = svgParser;
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SVGParseException {
        this.builder.appendText(new String(ch, start, length));
    }

    @Override
    public final void endDocument() {
        // getClass here only throws if the parser is null; nothing else happens at document end.
        this.builder.getClass();
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        this.builder.endElement(uri, localName, qName);
    }

    @Override
    public final void processingInstruction(String target, String data) {
        HashMap hashMap = new HashMap();
        SvgAttributeScanner scanner = new SvgAttributeScanner(data);
        this.builder.getClass();
        // Reads the pseudo-attributes (key="value") of the instruction
        while (true) {
            scanner.skipWhitespace();
            String key = scanner.nextTokenUntil('=', false);
            // The loop ends when nextTokenUntil returns null. Each key is followed by '=' and a
            // value, and a repeated key keeps its last value.
            if (key == null) {
                break;
            }
            scanner.consume('=');
            hashMap.put(key, scanner.nextValue());
        }
        this.builder.getClass();
        if (target.equals("xml-stylesheet")) {
        }
    }

    @Override
    public final void startDocument() {
        SvgParser svgParser = this.builder;
        svgParser.getClass();
        // Replacing the document here means a reused parser starts each parse empty.
        svgParser.document = new SvgDocument();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SVGParseException {
        this.builder.startElement(uri, localName, qName, attributes);
    }
}
