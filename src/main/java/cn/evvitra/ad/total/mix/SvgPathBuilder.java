/*
 * Replays a recorded path into a list of SegmentDirection entries, each holding a point and a
 * direction. The constructor passes itself to pathRecorder.replay, which drives the moveTo,
 * lineTo, quadTo, cubicTo, arcTo and close methods in path order. Each drawing call finishes the
 * current entry with updateDirection toward the next control point and appends it. It then starts
 * a new current entry at the end point, carrying the incoming direction. Arcs become cubics
 * through SvgRenderer.arcToBeziers, which calls back into cubicTo. A closed subpath's final entry
 * is merged into that subpath's first entry, and after replay the last current entry is appended.
 */
package cn.evvitra.ad.total.mix;

import java.util.ArrayList;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

public final class SvgPathBuilder implements PathSink {
    /**
     * Entries in path order, where a closed subpath's first slot is overwritten with the merged
     * entry.
     */
    public final ArrayList<SegmentDirection> segments = new ArrayList<>();
    /**
     * The entry at the latest end point, not yet in segments, and null before the first moveTo.
     */
    public SegmentDirection current = null;
    // set while an arc is being split into cubic segments, until its first segment is recorded
    public boolean arcStart = false;
    /**
     * False only while arcToBeziers runs, so interior arc cubics only chain current and are not
     * appended.
     */
    public boolean outsideArc = true;
    /**
     * The slot in segments for the current subpath's first entry, and -1 before any moveTo.
     */
    public int subpathStartIndex = -1;
    public float startX;
    public float startY;
    // the last subpath was closed; its first segment gets merged on the next moveTo
    public boolean closePending;

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void moveTo(float x, float y) {
        // The pending merge runs before the previous entry is appended, so the closing entry
        // replaces the subpath's first slot instead of being added after it.
        if (this.closePending) {
            this.current.add(this.segments.get(this.subpathStartIndex));
            this.segments.set(this.subpathStartIndex, this.current);
            this.closePending = false;
        }
        SegmentDirection segmentDirection = this.current;
        if (segmentDirection != null) {
            this.segments.add(segmentDirection);
        }
        this.startX = x;
        this.startY = y;
        this.current = new SegmentDirection(x, y, 0.0f, 0.0f);
        // The size is read after appending, so it is the slot where the new subpath's first entry
        // will land. For example, with 3 entries in the list the index is 3.
        this.subpathStartIndex = this.segments.size();
    }

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void lineTo(float x, float y) {
        this.current.updateDirection(x, y);
        this.segments.add(this.current);
        SegmentDirection previous = this.current;
        // The incoming direction is the end point minus the previous point, for example (1,1) to
        // (4,5) gives (3,4).
        this.current = new SegmentDirection(x, y, x - previous.startX, y - previous.startY);
        this.closePending = false;
    }

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Only a cubic outside an arc, or the first piece of an arc, appends. Later arc pieces
        // just replace current, so one arc adds one entry and leaves its end as current.
        if (this.outsideArc || this.arcStart) {
            this.current.updateDirection(x1, y1);
            this.segments.add(this.current);
            this.arcStart = false;
        }
        // The incoming direction runs from the second control point to the end point.
        this.current = new SegmentDirection(x3, y3, x3 - x2, y3 - y2);
        this.closePending = false;
    }

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void quadTo(float x1, float y1, float x2, float y2) {
        this.current.updateDirection(x1, y1);
        this.segments.add(this.current);
        // For a quad, the incoming direction runs from its single control point to the end point.
        this.current = new SegmentDirection(x2, y2, x2 - x1, y2 - y1);
        this.closePending = false;
    }

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void close() {
        this.segments.add(this.current);
        // The lineTo back to the subpath start leaves current at the start point. closePending
        // then makes the next moveTo, or the end of replay, merge that entry into the subpath's
        // first slot.
        lineTo(this.startX, this.startY);
        this.closePending = true;
    }

    @Override // cn.evvitra.ad.total.mix.PathSink
    public final void arcTo(float rx, float ry, float angle, boolean largeArc, boolean sweep, float x, float y) {
        this.arcStart = true;
        this.outsideArc = false;
        // The arc begins at the current entry's point, and the flags set around this call tell
        // cubicTo which pieces to append.
        SvgRenderer.arcToBeziers(this.current.startX, this.current.startY, rx, ry, angle, largeArc, sweep, x, y, this);
        this.outsideArc = true;
        this.closePending = false;
    }

    public SvgPathBuilder(SvgRenderer svgRenderer, PathRecorder pathRecorder) {
        // With no recorder the builder stays empty and current stays null.
        if (pathRecorder == null) {
            return;
        }
        pathRecorder.replay(this);
        // This is the same merge as in moveTo, for a path whose last subpath ends with close.
        if (this.closePending) {
            this.current.add(this.segments.get(this.subpathStartIndex));
            this.segments.set(this.subpathStartIndex, this.current);
            this.closePending = false;
        }
        // The last current entry is never appended by a later moveTo, so it is added here.
        SegmentDirection segmentDirection = this.current;
        if (segmentDirection != null) {
            this.segments.add(segmentDirection);
        }
    }
}
