/*
 * Draws the image drawable through a BitmapShader, either as a circle in a square view or as a
 * rectangle covering the view, in place of ImageView's own drawing. onMeasure squares the view and
 * sets size and radius in circle mode, onSizeChanged keeps rect matched to the bounds, and onDraw
 * rebuilds the shader on every pass before filling the shape. Each step catches Throwable and
 * hands it to ErrorReporter.
 */
package cn.evvitra.ad.total.mix.ad.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.ErrorReporter;

public class CircleImageView extends ImageView {
    public boolean circle = true;
    public Paint paint;
    public Matrix matrix;
    public BitmapShader shader;
    public int radius;
    public int size;
    public RectF rect;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        try {
            paint = new Paint();
            paint.setAntiAlias(true);

            matrix = new Matrix();
        } catch (Throwable ex) {
            ErrorReporter.getInstance().report(ex);
        }

    }

    /**
     * Only stores the flag; size and radius change at the next measure, since nothing here
     * requests layout or redraw.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /**
     * Switches to rectangular mode, where onDraw fills rect with the shader.
     */
    public void setRadius(int radius) {
        this.circle = false;
    }

    // Builds a bitmap shader from the current drawable, scaled to fill the view
    public final void updateShader() {
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }

            Bitmap bitmap = null;
            try {
                // A BitmapDrawable's own bitmap is used directly; any other drawable is painted
                // once into a new ARGB_8888 bitmap at its intrinsic size.
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    int w = drawable.getIntrinsicWidth();
                    int h = drawable.getIntrinsicHeight();
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, w, h);
                    drawable.draw(canvas);
                }
            } catch (Throwable ex) {
                ErrorReporter.instance.report(ex);
            }

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // Circle mode fits the shorter bitmap side to size: a 400x300 bitmap in a 200 px view
            // scales by 200/300 = 0.667. Rectangular mode takes the larger view/bitmap ratio, so a
            // 150x150 bitmap in a 300x100 view scales by max(2, 0.667) = 2 and covers the view.
            // The matrix only scales, so the image stays anchored at the top-left and overflow is
            // cut off.
            float scale;
            if (circle) {
                int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                scale = size * 1.0f / bSize;
            } else {
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight()
                        * 1.0f / bitmap.getHeight());
            }

            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        } catch (Throwable ex) {
            ErrorReporter.instance.report(ex);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            if (getDrawable() == null) {
                return;
            }

            updateShader();

            // Centred at (radius, radius), the circle fits the square from onMeasure: radius 100
            // spans 0 to 200 on both axes.
            if (circle) {
                canvas.drawCircle(radius, radius, radius, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
        } catch (Throwable ex) {
            ErrorReporter.instance.report(ex);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        try {
            if (circle) {
                // A measured 300x200 view becomes 200x200 with radius 100; rectangular mode keeps
                // the ImageView measurement.
                size = Math.min(getMeasuredWidth(), getMeasuredHeight());
                radius = size / 2;
                setMeasuredDimension(size, size);
            }
        } catch (Throwable ex) {
            ErrorReporter.instance.report(ex);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        try {
            rect = new RectF(0, 0, getWidth(), getHeight());
        } catch (Throwable ex) {
            ErrorReporter.instance.report(ex);
        }
    }
}
