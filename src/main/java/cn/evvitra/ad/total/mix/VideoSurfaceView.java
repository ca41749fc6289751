/*
 * SurfaceView that measures itself so the video keeps its aspect ratio. videoWidth and videoHeight
 * are set by callers, and scaleMode decides whether the side that fills the space is the width or
 * the height. measureVideo stores the result in measuredWidth and measuredHeight, and onMeasure
 * applies those values.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

/**
 * 视频展示控件
 *
 */
public final class VideoSurfaceView extends SurfaceView {

    public int measuredWidth;
    public int videoHeight;
    public int measuredHeight;

    /**
     * 缩放类型
     */
    public int scaleMode = 4;
    public int videoWidth;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    /**
     * 设置填充模式
     * @param scaleType 填充模式
     */
    public void setVideoScaleMode(int scaleType) {
        this.scaleMode = scaleType;
    }

    /**
     * 测量父布局传递的宽高和视频比对应按照模式进行计算
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    public final void measureVideo(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int w = getDefaultSize(videoWidth, widthMeasureSpec);
            int h = getDefaultSize(videoHeight, heightMeasureSpec);
            // When the video size is unknown, the default sizes from the measure specs are used
            // unchanged.
            if (videoWidth > 0 && videoHeight > 0) {
                float remainVideoAR = (float) View.MeasureSpec.getSize(widthMeasureSpec) / (float)
                        View.MeasureSpec.getSize(heightMeasureSpec);
                // 视频宽高比大于剩余控件宽高比
                boolean widthFull = (float) videoWidth / videoHeight > remainVideoAR;
                // Example: a 1080x1920 space with 1920x1080 video makes widthFull true. The
                // default mode keeps w=1080 and sets h=1080*1080/1920=607. Mode 2 keeps h=1920 and
                // sets w=1920*1920/1080=3413.
                if (scaleMode == 2 ? !widthFull : widthFull) {
                    h = videoHeight * w / videoWidth;
                } else {
                    w = videoWidth * h / videoHeight;
                }
            }

            measuredWidth = w;
            measuredHeight = h;
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            measureVideo(widthMeasureSpec, heightMeasureSpec);
            // The values come from the fields, so if measureVideo fails, the sizes from the
            // previous pass are used.
            setMeasuredDimension(measuredWidth, measuredHeight);
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
