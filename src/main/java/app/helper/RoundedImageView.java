/*
 * Image view that draws its content clipped to a rounded rectangle covering the whole view.
 * onSizeChanged rebuilds the clip path for the new size, and onDraw applies it around the normal
 * image drawing.
 */
package app.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageView extends AppCompatImageView {
    public float cornerRadius;
    public Path clipPath;
    public Paint paint;

    public RoundedImageView(Context context) {
        super(context);
        this.cornerRadius = 50;
        initPaths();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cornerRadius = 50;
        initPaths();
    }


    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cornerRadius = 50;
        initPaths();
    }

    public final void initPaths() {
        this.clipPath = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Saving first and restoring afterwards limits the clip to the image, so it does not
        // affect anything drawn later on the canvas.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.clipPath.reset();
        // The radius is in pixels for both corner axes and is 50 from every constructor. A later
        // change to cornerRadius shows only after the next size change, since the path is built
        // only here.
        this.clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        this.clipPath.close();

    }
}
