/*
 * Draws a row of dots, one per count, against the right edge of the view, with the dot at
 * currentPosition lighter than the rest. setCount and setCurrentPosition each request a redraw.
 */
package com.garrimex.base.oversea.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public int count;
    public int currentPosition;
    public Paint paint;

    public IndicatorView(Context context){
        super(context);
        this.initPaint();
    }

    public IndicatorView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.initPaint();
    }

    public final void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.GRAY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.count == 0) return;

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int totalPoints = this.count;

        // A fixed width of 110 is split by integer division. For count 4, gap is 27 and dot i sits
        // at width - (2i+1)*27/2, so the dots fall at width-13, width-40, width-67 and width-94,
        // from right to left.
        int gap = 110 / totalPoints;
        int i;
        for(i=0;i<totalPoints;i++){
            int cx = viewWidth - (2*i+1)*gap/2;
            int cy = viewHeight/2;
            int pxRadius = Math.min(gap, viewHeight);
            // The radius is a quarter of the smaller of gap and view height, so with gap 27 and a
            // taller view it is 6.
            int radius = pxRadius/4;

            if(i==this.currentPosition){
                this.paint.setColor(Color.rgb(220, 220, 220));
            }else {
                this.paint.setColor(Color.rgb(180, 180, 180));
            }
            canvas.drawCircle(cx, cy, radius, this.paint);
        }
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }
}
