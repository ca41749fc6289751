/*
 * A transparent WebView on a hardware layer that sizes itself to keep the aspect ratio passed to
 * setWebDimension. setWebDimension stores both ratios and converts the dp sizes to pixels;
 * onMeasure then calls updateMeasuredSize, which derives the measured width and height from those
 * fields and the measure specs. Call setWebDimension before layout, since until then both ratios
 * are 0 and the view measures with plain default sizes. Most methods catch Throwable and report it
 * instead of throwing, and release leaves the view detached and destroyed.
 */
package cn.evvitra.ad.total.mix.ad.view.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.FeedAdView;
import cn.evvitra.ad.total.mix.ResultCallback;
import cn.evvitra.ad.total.mix.EvvitraLog;

public class EvvitraWebView extends WebView implements FeedAdView {

    public ResultCallback listener;

    public final Context context;

    public int measuredWidth, measuredHeight;

    /**
     * Height-over-width and width-over-height; both stay 0 until setWebDimension gets positive
     * sizes, and afterwards they are reciprocals, so at least one is 1 or more.
     */
    public float scaleHeight = 0;
    public float scaleWidth = 0;
    /**
     * Pixel sizes from setWebDimension, used as the size getDefaultSize returns when a spec is
     * UNSPECIFIED; under AT_MOST or EXACTLY the spec size wins.
     */
    public int webWidth;
    public int webHeight;

    public String webData;
    public boolean enabled = false;

    public EvvitraWebView(Context context) {
        this(context, null);
    }

    public EvvitraWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        try {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            this.setBackgroundColor(Color.TRANSPARENT);
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    public final void updateMeasuredSize(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.invalidate();
            EvvitraLog.log("EvvitraWebView widthMeasureSpec=" + widthMeasureSpec
                    + "  heightMeasureSpec=" + heightMeasureSpec + "  mWebWidth=" + webWidth + "  mWebHeight=" + webHeight);
            // Example: setWebDimension(320, 50) gives scaleWidth 6.4 and scaleHeight 0.15625, so
            // an EXACTLY width of 1080 yields height 168. Tall content such as 50x320 falls to the
            // height branch, and square content takes this branch because both ratios are 1.
            if (scaleWidth >= 1) {// 自动高度在前
                measuredWidth = getDefaultSize(webWidth, widthMeasureSpec);
                measuredHeight = (int) (measuredWidth * scaleHeight);
            } else if (scaleHeight >= 1) {
                measuredHeight = getDefaultSize(webHeight, heightMeasureSpec);
                measuredWidth = (int) (measuredHeight * scaleWidth);
            } else {
                // Reached while both ratios are still 0, because setWebDimension has not accepted
                // a size.
                measuredWidth = getDefaultSize(webWidth, widthMeasureSpec);
                measuredHeight = getDefaultSize(webHeight, heightMeasureSpec);
            }
            EvvitraLog.log("EvvitraWebView mMeasuredWidth=" + measuredWidth + "  mMeasuredHeight=" + measuredHeight + "  scaleH=" + scaleHeight + "  scaleW=" + scaleWidth);
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    public final void setWebDimension(int width, int height) {
        try {
            EvvitraLog.log("EvvitraWebView setWebDimension   width=" + width + "  height=" + height);
            // Zero or negative sizes are ignored and earlier values are kept, which also avoids
            // dividing by zero.
            if (width > 0 && height > 0) {
                scaleHeight = (float) (height * 1.0 / width);
                scaleWidth = (float) (width * 1.0 / height);
                // dp to px; each dimension falls back to 0 on failure
                int widthPx = 0;
                if (this.context != null) {
                    try {
                        // Adding 0.5 before the cast rounds to the nearest pixel, for example
                        // 320dp at density 3 gives 960.
                        widthPx = (int) ((width * this.context.getResources().getDisplayMetrics().density) + 0.5f);
                    } catch (Throwable t) {
                        ErrorReporter.CrashReporter.report(t);
                        widthPx = 0;
                    }
                }
                webWidth = widthPx;
                int heightPx = 0;
                if (this.context != null) {
                    try {
                        heightPx = (int) ((height * this.context.getResources().getDisplayMetrics().density) + 0.5f);
                    } catch (Throwable t) {
                        ErrorReporter.CrashReporter.report(t);
                    }
                }
                webHeight = heightPx;
            }
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    public void setDataWeb(String content) {
        EvvitraLog.log("EvvitraWebView setDataWeb");
        this.webData = content;
    }

    public void setWebListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding) {
        try {
            EvvitraLog.log("EvvitraWebView loadWebData loadData  data= " + data);
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Null base and history URLs; the data, MIME type and encoding go through unchanged.
            super.loadDataWithBaseURL(null, data, mimeType, encoding, null);
            // Resumes the view and the WebView timers so newly loaded content runs even if the
            // view was paused before.
            this.onResume();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.updateMeasuredSize(widthMeasureSpec, heightMeasureSpec);
            // onMeasure must set a measured size; if updateMeasuredSize fails, its catch leaves
            // the previous measuredWidth and measuredHeight in place, and those are used here.
            super.setMeasuredDimension(measuredWidth, measuredHeight);
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void release() {
        try {
            if (listener != null) {
                listener = null;
            }
            // Detaching before destroy keeps a destroyed WebView out of the hierarchy; the cast
            // assumes the parent is a ViewGroup, and a failure is reported by the catch.
            ViewGroup viewGroup = (ViewGroup) super.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            super.destroy();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void onResume() {
        try {
            // resumeTimers applies to every WebView in the process, not just this one.
            super.resumeTimers();
            super.onResume();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        super.setDownloadListener(listener);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }// 方式一不拦截触摸

}
