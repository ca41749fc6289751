/*
 * Keeps a start point and a direction that begins as the unit vector of (dx, dy), or (0, 0) when
 * that vector has zero length. updateDirection adds the unit direction from the start toward
 * another point, and add merges in another SegmentDirection's direction. Neither renormalises, so
 * for example (1, 0) plus (0, 1) gives (1, 1), of length about 1.41.
 */
package cn.evvitra.ad.total.mix;

// Accumulates the normalized direction of segments starting at a point;
// flags when a new direction exactly cancels the current one.
public final class SegmentDirection {
    public final float startX;
    public final float startY;
    public float dirX;
    public float dirY;
    /**
     * Once set, reversed is never cleared by this class.
     */
    public boolean reversed;

    public SegmentDirection(float startX, float startY, float dx, float dy) {
        this.reversed = false;
        this.dirX = 0.0f;
        this.dirY = 0.0f;
        this.startX = startX;
        this.startY = startY;
        double len = Math.sqrt((float) ((dx * dx) + (dy * dy)));
        if (len != 0.0d) {
            this.dirX = (float) (dx / len);
            this.dirY = (float) (dy / len);
        }
    }

    public void updateDirection(float x, float y) {
        float dx = x - this.startX;
        float dy = y - this.startY;
        double len = Math.sqrt((float) ((dx * dx) + (dy * dy)));
        // A point at the start leaves (0, 0), which adds nothing. If the current direction is also
        // (0, 0), the opposite test passes, since 0 equals -0, and reversed is set.
        if (len != 0.0d) {
            dx = (float) (dx / len);
            dy = (float) (dy / len);
        }
        // The check is exact float equality, so only a precisely opposite vector counts. For
        // example, current (1, 0) and a point two units left of the start give (-1, 0), which is
        // replaced by its 90-degree turn (0, -1).
        if (dx == (-this.dirX) && dy == (-this.dirY)) {
            this.reversed = true;
            // rotate the new direction by 90 degrees
            float rotatedX = -dy;
            dy = dx;
            dx = rotatedX;
        } else {
            dx += this.dirX;
            dy += this.dirY;
        }
        this.dirX = dx;
        this.dirY = dy;
    }

    public void add(SegmentDirection other) {
        // Same rule as updateDirection: an exactly opposite direction sets reversed and takes the
        // other's direction turned 90 degrees instead of summing to zero.
        if (other.dirX == (-this.dirX) && other.dirY == (-this.dirY)) {
            this.reversed = true;
            this.dirX = -other.dirY;
            this.dirY = other.dirX;
            return;
        }
        this.dirX += other.dirX;
        this.dirY += other.dirY;
    }

    @Override
    public String toString() {
        return "(" + this.startX + "," + this.startY + " " + this.dirX + "," + this.dirY + ")";
    }
}
