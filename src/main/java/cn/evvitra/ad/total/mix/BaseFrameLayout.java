/*
 * Abstract FrameLayout base whose only constructor passes no attributes and zero default style.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 自定义广告容器类
 */
public abstract class BaseFrameLayout extends FrameLayout {
    public BaseFrameLayout(Context context) {
        super(context, null, 0);
    }

}
