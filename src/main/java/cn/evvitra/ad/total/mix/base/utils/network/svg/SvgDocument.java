package cn.evvitra.ad.total.mix.base.utils.network.svg;

import android.graphics.Picture;

import cn.evvitra.ad.total.mix.SvgNodeBase;
import cn.evvitra.ad.total.mix.SvgNodeContainer;
import cn.evvitra.ad.total.mix.SvgRoot;

import com.caverock.androidsvg.SVG;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A parsed SVG document: the engine's element tree (for lookups by id) and the androidsvg
 * document that draws it.
 */
public class SvgDocument {
    public SvgRoot rootElement;
    public SVG svg;

    public SvgDocument() {
    }

    /**
     * Reads the whole stream, builds the element tree and hands the same bytes to androidsvg.
     */
    public static SvgDocument parse(InputStream in) throws SVGParseException {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            throw new SVGParseException("SVG read error: " + e.getMessage());
        }
        SvgDocument document = new SvgParser().parse(new ByteArrayInputStream(data));
        if (document == null || document.rootElement == null) {
            throw new SVGParseException("Root element is not <svg>");
        }
        try {
            document.svg = SVG.getFromInputStream(new ByteArrayInputStream(data));
        } catch (com.caverock.androidsvg.SVGParseException e) {
            throw new SVGParseException(e.getMessage());
        }
        return document;
    }

    /**
     * Draws the document into a Picture sized from its width and height (or its viewBox).
     */
    public Picture toPicture() {
        return svg.renderToPicture();
    }

    /**
     * Finds an element by id; a leading '#' (as in an href) is ignored. Null when there is none.
     */
    public SvgNodeBase findNodeById(String id) {
        if (id == null || rootElement == null) {
            return null;
        }
        if (id.startsWith("#")) {
            id = id.substring(1);
        }
        return findNodeById(rootElement, id);
    }

    private static SvgNodeBase findNodeById(SvgNodeBase node, String id) {
        if (id.equals(node.id)) {
            return node;
        }
        if (node instanceof SvgNodeContainer) {
            for (Object child : ((SvgNodeContainer) node).getElements()) {
                if (child instanceof SvgNodeBase) {
                    SvgNodeBase found = findNodeById((SvgNodeBase) child, id);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
