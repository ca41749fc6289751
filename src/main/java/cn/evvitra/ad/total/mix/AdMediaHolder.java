package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 广告视图中的媒体视图(图片或视频)
 */
public final class AdMediaHolder {
    public View mediaView;

    public AdMediaHolder(View mediaView) {
        this.mediaView = mediaView;
    }
}
