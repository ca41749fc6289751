package cn.evvitra.ad.total.mix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgParser;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgPathRulesTest {

    private static float[] coords(PathRecorder p) {
        return Arrays.copyOf(p.coords, p.coordCount);
    }

    @Test
    public void pathDataIsReadAsAbsoluteCommands() {
        // Relative pairs after m are lines; H/V keep the other axis; S reflects the last control point
        PathRecorder p = SvgParser.parsePath("m10,10 5 0V20h-5 C0 30 10 30 10 40 S20 50 20 40 z M0 0 A10 10 0 0120 0 q5 5");
        assertArrayEquals(new byte[]{0, 1, 1, 1, 2, 2, 8, 0, 5},
                Arrays.copyOf(p.commands, p.commandCount));
        assertArrayEquals(new float[]{10, 10, 15, 10, 15, 20, 10, 20, 0, 30, 10, 30, 10, 40,
                10, 50, 20, 50, 20, 40, 0, 0, 10, 10, 0, 20, 0}, coords(p), 0f);
    }

    @Test
    public void arcsBecomeCubicsEndingOnTheEndPoint() {
        PathRecorder half = new PathRecorder();
        SvgRenderer.arcToBeziers(0, 0, 10, 10, 0, false, true, 20, 0, half);
        // A half circle is two quarter curves; with sweep it passes over the top (y = -10)
        assertEquals(2, half.commandCount);
        float[] c = coords(half);
        assertEquals(10, c[4], 1e-4);
        assertEquals(-10, c[5], 1e-4);
        assertEquals(20, c[10], 0f);
        assertEquals(0, c[11], 0f);
        // Radii too small are scaled up to reach the end point; a zero radius draws a line
        PathRecorder scaled = new PathRecorder();
        SvgRenderer.arcToBeziers(0, 0, 1, 1, 0, false, false, 20, 0, scaled);
        assertEquals(10, coords(scaled)[5], 1e-4);
        PathRecorder line = new PathRecorder();
        SvgRenderer.arcToBeziers(0, 0, 0, 5, 0, false, false, 20, 0, line);
        SvgRenderer.arcToBeziers(20, 0, 5, 5, 0, false, false, 20, 0, line);
        assertArrayEquals(new byte[]{1}, Arrays.copyOf(line.commands, line.commandCount));
        // The arc reaches android's Path through PathParser
        PathRecorder arc = SvgParser.parsePath("M0 0 A10 10 0 0 1 20 0");
        RectF bounds = new RectF();
        new PathParser(arc).path.computeBounds(bounds, false);
        assertEquals(20, bounds.width(), 1e-3);
    }
}
