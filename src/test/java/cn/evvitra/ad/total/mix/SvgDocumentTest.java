package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Picture;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SVGParseException;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgDocument;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgDocumentTest {

    private static SvgDocument parse(String svg) throws SVGParseException {
        return SvgDocument.parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void parseBuildsTreeAndPictureSize() throws Exception {
        SvgDocument doc = parse("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'"
                + " width='120' height='60'><g><path id='p' d='M10 10 h20 v20 z'/></g>"
                + "<text><textPath id='t' xlink:href='#p'>Hi</textPath></text><rect width='5' height='5'/></svg>");
        Picture picture = doc.toPicture();
        assertEquals(120, picture.getWidth());
        assertEquals(60, picture.getHeight());
        PathTracker path = (PathTracker) doc.findNodeById("#p");
        assertEquals(4, path.model.commandCount);
        assertEquals(path, doc.findNodeById("p"));
        assertTrue(path.parent instanceof SvgGroupElement);
        // Text inside a textPath is one of its elements; unknown <text> is skipped, not its child
        SvgTextPath textPath = (SvgTextPath) doc.findNodeById("t");
        assertEquals("#p", textPath.href);
        assertEquals(doc.rootElement, textPath.parent);
        assertEquals("Hi", ((TextChildNode) textPath.getElements().get(0)).text);
        assertEquals(3, doc.rootElement.getElements().size());
        assertNull(doc.findNodeById("missing"));
    }

    @Test
    public void badDocumentsThrow() {
        for (String svg : new String[]{"<svg><g></svg>", "<html></html>"}) {
            try {
                parse(svg);
                fail(svg);
            } catch (SVGParseException expected) {
            }
        }
    }
}
