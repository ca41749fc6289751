/*
 * Right and bottom are computed on demand, so changing width or height moves those edges; for
 * example, left 10 and width 5 give getRight 15.
 */
package cn.evvitra.ad.total.mix;

// Float rectangle stored as origin plus size.
public final class FloatRect {
    public float left;
    public float top;
    public float width;
    public float height;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    /**
     * Copies the four fields, so later edits to either rectangle don't affect the other.
     */
    public FloatRect(FloatRect rect) {
        this.left = rect.left;
        this.top = rect.top;
        this.width = rect.width;
        this.height = rect.height;
    }

    public float getRight() {
        return this.left + this.width;
    }

    public float getBottom() {
        return this.top + this.height;
    }

    @Override
    public String toString() {
        return "[" + this.left + " " + this.top + " " + this.width + " " + this.height + "]";
    }
}
