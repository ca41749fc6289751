/*
 * Base FrameLayout whose subclasses must implement image gravity; it also carries a public visible
 * flag.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class ImageGravityFrameLayout extends FrameLayout {
    public boolean visible;

    public ImageGravityFrameLayout(Context context) {
        super(context, null, 0);
    }

    public abstract void setImageGravity(int gravity);
}
