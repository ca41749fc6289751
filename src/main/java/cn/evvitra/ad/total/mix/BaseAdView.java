package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 开屏广告视图基类
 */
public abstract class BaseAdView extends FrameLayout {
    /**
     * 关闭按钮是否为跳过
     */
    public boolean skippable;
    /**
     * 剩余倒计时(秒)
     */
    public int countdown;
    /**
     * 视频是否正在播放
     */
    public boolean isVideoPlaying;
    /**
     * 视频已播放时长
     */
    public int videoPlayTime;
    /**
     * 视频封面
     */
    public View coverView;

    public BaseAdView(Context context) {
        super(context);
    }

    /**
     * 释放资源
     */
    public abstract void release();
}
