/*
 * Frame layout that inflates the shared close controls of an ad page: a miss area and a close
 * button. updateCloseButtons shows or hides the button based on the close text and binds both
 * views to click listeners built around the given BidHolder.
 */
package cn.evvitra.ad.total.mix.ad.interstitial.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.BidHolder;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.MissViewClickListener;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.VideoCloseClickListener;

/**
 * 用于公共布局关闭页面
 */
public class EvvitraAdClosedView extends FrameLayout {
    public FrameLayout closeMissView;
    public ImageView closeButton;
    /**
     * Set back to true on every updateCloseButtons call.
     */
    public boolean closeEnabled = true;

    public EvvitraAdClosedView(Context context) {
        this(context, null);
    }

    public EvvitraAdClosedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraAdClosedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            // An inflation failure is reported, not thrown, and leaves both fields null; a later
            // updateCloseButtons then fails inside its own catch.
            LayoutInflater.from(context).inflate(R.layout.evvitra_cn_ad_closed, this, true);
            closeMissView = findViewById(R.id.vilon_close_miss);
            closeButton = findViewById(R.id.vilon_close);
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }
    /**
     * 根据关闭文案设置关闭按钮的显隐并绑定点击事件
     *
     * @param closeText   关闭文案
     * @param bidder 点击回调
     */
    public final void updateCloseButtons(String closeText, BidHolder bidder) {
        try {
            closeEnabled = true;
            // The button is hidden for the two listed texts and shown for any other. A null
            // closeText throws in the switch, which the catch reports before any listener is set.
            switch (closeText) {
                case "关闭":
                case "跳过":
                    closeButton.setVisibility(GONE);
                    break;
                default:
                    closeButton.setVisibility(VISIBLE);
            }
            // The miss area and the close button get different listener types, both built around
            // the same bidder.
            closeMissView.setOnClickListener(new MissViewClickListener(this, bidder));
            closeButton.setOnClickListener(new VideoCloseClickListener(bidder));
        } catch (Throwable t) {
            ErrorReporter.instance.report(t);
        }
    }
}
