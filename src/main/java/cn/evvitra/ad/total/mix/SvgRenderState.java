/*
 * Drawing state for rendering SVG: a fill paint and a stroke paint plus the current style, clip
 * and pattern settings. A fresh state gets default paints and the default style. The copy
 * constructor builds a state with its own Paint and FloatRect objects, so changing the copy's
 * paints leaves the source's paints alone.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgStyle;

public final class SvgRenderState {
    public final Paint fillPaint;
    public final Paint strokePaint;
    public SvgStyle style;
    public boolean clipEnabled;
    public boolean fillEnabled;
    public FloatRect fillPattern;
    public boolean strokeEnabled;
    public FloatRect strokePattern;

    public SvgRenderState() {
        this.fillPaint = new Paint();
        // Anti-aliasing plus the linear and subpixel text flags let shapes and text draw smoothly
        // at fractional positions.
        this.fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        // Font hinting is turned off only at API level 14 or higher; older levels keep the
        // default.
        if (Build.VERSION.SDK_INT >= 14) {
            this.fillPaint.setHinting(Paint.HINTING_OFF);
        }
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setTypeface(Typeface.DEFAULT);
        this.strokePaint = new Paint();
        this.strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        if (Build.VERSION.SDK_INT >= 14) {
            this.strokePaint.setHinting(Paint.HINTING_OFF);
        }
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setTypeface(Typeface.DEFAULT);
        this.style = SvgStyle.getDefault();
    }

    public SvgRenderState(SvgRenderState obj) {
        this.fillEnabled = obj.fillEnabled;
        this.strokeEnabled = obj.strokeEnabled;
        this.fillPaint = new Paint(obj.fillPaint);
        this.strokePaint = new Paint(obj.strokePaint);
        // Null patterns stay null in the copy rather than being created.
        if (obj.fillPattern != null) {
            this.fillPattern = new FloatRect(obj.fillPattern);
        }
        if (obj.strokePattern != null) {
            this.strokePattern = new FloatRect(obj.strokePattern);
        }
        this.clipEnabled = obj.clipEnabled;
        try {
            this.style = (SvgStyle) obj.style.clone();
        } catch (CloneNotSupportedException e) {
            Log.e("SVGAndroidRenderer", "Unexpected clone error", e);
            this.style = SvgStyle.getDefault();
        }
    }
}
