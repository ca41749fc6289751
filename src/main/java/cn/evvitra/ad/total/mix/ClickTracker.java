package cn.evvitra.ad.total.mix;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 记录点击坐标: keeps the last touch down/up of the view (relative and on screen) for the click
 * report.
 */
public class ClickTracker implements View.OnTouchListener {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public float downRawX;
    public float downRawY;
    public float upRawX;
    public float upRawY;
    public int width;
    public int height;

    @SuppressLint("ClickableViewAccessibility")
    public ClickTracker(View view) {
        try {
            if (view != null) {
                view.setOnTouchListener(this);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            width = v.getWidth();
            height = v.getHeight();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getX();
                upY = event.getY();
                upRawX = event.getRawX();
                upRawY = event.getRawY();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        return false;
    }

    /**
     * The touch as JSON, e.g. {"dx":10,"dy":20,"ux":11,"uy":21,"adx":..,"ady":..,"aux":..,"auy":..,"w":300,"h":250}.
     */
    public String getClickInfo() {
        return "{\"dx\":" + (int) downX + ",\"dy\":" + (int) downY + ",\"ux\":" + (int) upX + ",\"uy\":" + (int) upY
                + ",\"adx\":" + (int) downRawX + ",\"ady\":" + (int) downRawY + ",\"aux\":" + (int) upRawX + ",\"auy\":" + (int) upRawY
                + ",\"w\":" + width + ",\"h\":" + height + "}";
    }

    public String getTrackingInfo() {
        return getClickInfo();
    }

    public String getClickData() {
        return getClickInfo();
    }

    public String getTrackingId() {
        return getClickInfo();
    }

    public String getClickPosition() {
        return getClickInfo();
    }
}
