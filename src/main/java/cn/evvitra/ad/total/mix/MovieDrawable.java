package cn.evvitra.ad.total.mix;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * GIF 动图: draws the frame of the movie for the time since movieStart and redraws itself.
 */
public final class MovieDrawable extends Drawable {
    public final Movie movie;
    public long movieStart;

    public MovieDrawable(Movie movie) {
        this.movie = movie;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (movie == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            int w = movie.width();
            int h = movie.height();
            if (w > 0 && h > 0) {
                canvas.save();
                canvas.scale(getBounds().width() / (float) w, getBounds().height() / (float) h);
                movie.draw(canvas, 0, 0);
                canvas.restore();
            }
            invalidateSelf();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie == null ? 0 : movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie == null ? 0 : movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
