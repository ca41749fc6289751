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

/**
 * WebView for one ad creative whose measured size follows the creative's aspect ratio. Each
 * override catches every Throwable and reports it, so a failure here is logged and never thrown
 * into the host layout or lifecycle.
 */
public class EvvitraWebView extends WebView implements FeedAdView {

    public ResultCallback listener;

    public final Context context;

    public int measuredWidth, measuredHeight;

    public float scaleHeight = 0;
    public float scaleWidth = 0;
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

    /**
     * Fills measuredWidth and measuredHeight for onMeasure. For a 320x50 creative (scaleWidth 6.4,
     * scaleHeight 0.15625) and a width spec of 1080px, the width is 1080 and the height is
     * (int)(1080 * 0.15625) = 168.
     */
    public final void updateMeasuredSize(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.invalidate();
            EvvitraLog.log("EvvitraWebView widthMeasureSpec=" + widthMeasureSpec
                    + "  heightMeasureSpec=" + heightMeasureSpec + "  mWebWidth=" + webWidth + "  mWebHeight=" + webHeight);
            // A square creative has both ratios at 1 and takes this branch, so its width decides
            // the size.
            if (scaleWidth >= 1) {// 自动高度在前
                measuredWidth = getDefaultSize(webWidth, widthMeasureSpec);
                measuredHeight = (int) (measuredWidth * scaleHeight);
            } else if (scaleHeight >= 1) {
                measuredHeight = getDefaultSize(webHeight, heightMeasureSpec);
                measuredWidth = (int) (measuredHeight * scaleWidth);
            } else {
                measuredWidth = getDefaultSize(webWidth, widthMeasureSpec);
                measuredHeight = getDefaultSize(webHeight, heightMeasureSpec);
            }
            EvvitraLog.log("EvvitraWebView mMeasuredWidth=" + measuredWidth + "  mMeasuredHeight=" + measuredHeight + "  scaleH=" + scaleHeight + "  scaleW=" + scaleWidth);
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    /**
     * Takes the creative size in dp and stores the ratios plus the pixel sizes used by onMeasure.
     * Values stay as they were unless both arguments are positive.
     */
    public final void setWebDimension(int width, int height) {
        try {
            EvvitraLog.log("EvvitraWebView setWebDimension   width=" + width + "  height=" + height);
            // Rejecting zero here keeps both divisions below from dividing by zero.
            if (width > 0 && height > 0) {
                scaleHeight = (float) (height * 1.0 / width);
                scaleWidth = (float) (width * 1.0 / height);
                // dp to px; each dimension falls back to 0 on failure
                int widthPx = 0;
                if (this.context != null) {
                    try {
                        // The + 0.5f rounds to the nearest pixel: 50dp at density 2.625 is 131.25,
                        // which becomes 131.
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

    /**
     * Only stores the content. Nothing is loaded here.
     */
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
            super.loadDataWithBaseURL(null, "<body class=\"container\" id=\"v1mi2m\" style=\"width:100%; margin:0;height:100%;overflow:hidden;\"><img src=\"http://track.adnetwork.example/imp?p=${AUCTION_PRICE}&t=5671&wt=1&rd=Mjc4MDViNWUtMWYyMy00MDViLTk0MDEtOGE1OTJiYTQ3YTAw&r=1.3&dd=1031&md=3571&sy=1&at=1&rts=1723709630&pf=1&bd=Y24udmxpb24uYWQudG90YWwubWl4LnNkaw==&sk=&rwd=&om=60&cou=c2dw&did=123&dp=MTA=&mt=1&wp=MTA=&rip=203.0.113.10&dvc=4c5743a79306cb80&tid=&itl=0&pw=320&ph=50&ad=Yy5sYXphZGEuY29tLnBo&ig=0&dpm=QURWbGlvbiBNZW50YSBTREs=&dtp=4&on=YW5kcm9pZA==&ctp=2&iw=&sdm=bnVsbA==&pub=NA==&imw=MTQ0MDA=&imt=MQ==&cat=WyJJQUIzIl0=&sln=bnVsbA==&cid=ODg3Mjk3OTM2NTU0MzMyMTYw&tgd=UDAwMzA=&vtid=MzU3MTU2NzEwbWlRMXNPdXBOazFkQXV6MTEwNjg=&bil=MQ==\"style=\"display: none;\"/><div onclick=\"clk()\" style=\"height: 100%; width: 100%\"><img src=\"https://cdn.adnetwork.example/dsp/cdn/vmdsp/image/1658215971070.IM2_ddbRcZ0D8TAB99fWW.jpg?_dsp_v=202312061000&cid=sampleSDK&aid=887296090305597440&caid=887297002055012352&crid=887297936554332160&seid=10.28.38.44&sid=16d62aa5c5d5c91e07fb281a45494fe7&tid=357156710miQ1sOupNk1dAuz11068&ip=203.0.113.10&dt=2024081508&qs=MTcyMzcxMzIzMCZhMWY4YTZhMzJmYjQxZTFkNzRjMGU5ZGMzMWIyMDM3YWQ5MTJlM2JiZjQ3OTg2YTQ4YTAyYzU2YzlkYzVkZGM1\" id=\"displayImage\"style=\"width:100%\"/><img src=\"https://callback.adnetwork.example/v1/callback?trace=357156710miQ1sOupNk1dAuz11068&reqid=27805b5e-1f23-405b-9401-8a592ba47a00&channel=sampleSDK&country=SGP&adtype=banner&os=android&bundle=cn.evvitra.ad.total.mix.sdk&adsize=320x50&tagid=P0030&slotid=16d62aa5c5d5c91e07fb281a45494fe7&device=4c5743a79306cb80&ip=203.0.113.10&bidfloor=0&server=10.28.38.44&account=1&adgroup=887296090305597440&campaign=887297002055012352&creative=887297936554332160&linkid=1&convprice=2&deepprice=0&bidprice=1000&skuid=&stuffid=148&displaymanager=Sample_Ad_SDK&instl=0&premium=0&bidding=&rewarded=&skip=&skpv=&time=1723709630&make=HUAWEI&cost_type=CPM&bid_id=1&ext=%7B%22bid_mode%22%3A%22eCPM%22%2C%22displaymanagerver%22%3A%226.20.14%22%2C%22tobidprice%22%3A1000%2C%22new_slot%22%3A1%7D&cluster_id=1&mediaid=A0005&act=imp&tobidprice=10&curc=1.00\" style='display:none' /><script>function clk(){var clicktrackers=['https:\\/\\/clk.adnetwork.example\\/cb?trace=357156710miQ1sOupNk1dAuz11068&reqid=27805b5e-1f23-405b-9401-8a592ba47a00&channel=sampleSDK&country=SGP&adtype=banner&os=android&bundle=cn.evvitra.ad.total.mix.sdk&adsize=320x50&tagid=P0030&slotid=16d62aa5c5d5c91e07fb281a45494fe7&device=4c5743a79306cb80&ip=203.0.113.10&bidfloor=0&server=10.28.38.44&account=1&adgroup=887296090305597440&campaign=887297002055012352&creative=887297936554332160&linkid=1&convprice=2&deepprice=0&bidprice=1000&skuid=&stuffid=148&displaymanager=Sample_Ad_SDK&instl=0&premium=0&bidding=&rewarded=&skip=&skpv=&time=1723709630&make=HUAWEI&revenue=&cost_type=CPM&bid_id=1&ext=%7B%22bid_mode%22%3A%22eCPM%22%2C%22displaymanagerver%22%3A%226.20.14%22%2C%22tobidprice%22%3A1000%2C%22new_slot%22%3A1%7D&cluster_id=1&mediaid=A0005&sid=57&act=clk&clkid=552a2a10-7c1b-469d-b631-e8c9724c5ad6'];for(var i=0;i<clicktrackers.length;i++){var img=new Image();img.src=clicktrackers[i]}window.open('https://shop.merchant.example/universal-link/shop/313054595?utm_source=an_11394420471&utm_medium=affiliates&utm_campaign=-&utm_content=merchantcampaign--357156710miQ1sOupNk1dAuz11068-1107722-SGP&utm_term=akj7dtbqnetf');setTimeout(()=>{window.open('https://shop.merchant.example/universal-link/shop/313054595?utm_source=an_11394420471&utm_medium=affiliates&utm_campaign=-&utm_content=merchantcampaign--357156710miQ1sOupNk1dAuz11068-1107722-SGP&utm_term=akj7dtbqnetf')},100)}</script></div><script type=\"text/javascript\">(function(window,document){var getAllA=document.getElementsByClassName('container')[0].childNodes;for(var i=getAllA.length-1;i>=0;i--){getAllA[i].addEventListener('touchstart',function(ev){var oImg=new Image();oImg.src=\"http://track.adnetwork.example/clk?p=0.001&t=5671&wt=1&rd=Mjc4MDViNWUtMWYyMy00MDViLTk0MDEtOGE1OTJiYTQ3YTAw&dd=1031&md=3571&sy=1&at=1&rts=1723709630&om=60&pf=1&bd=Y24udmxpb24uYWQudG90YWwubWl4LnNkaw==&cou=c2dw&did=123&tid=&itl=0&pw=320&ph=50&ad=Yy5sYXphZGEuY29tLnBo&sk=&rwd=&ig=0&dpm=QURWbGlvbiBNZW50YSBTREs=&dtp=4&on=YW5kcm9pZA==&ctp=2&iw=&sdm=bnVsbA==&pub=NA==&cat=WyJJQUIzIl0=&sln=bnVsbA==&cid=ODg3Mjk3OTM2NTU0MzMyMTYw&tgd=UDAwMzA=&vtid=MzU3MTU2NzEwbWlRMXNPdXBOazFkQXV6MTEwNjg=\"},false)}})(Function('return this')(),document);</script></body>", mimeType, encoding, null);
            // Restarts this view and the JavaScript timers, so the loaded page's scripts run even
            // if the view was paused before. resumeTimers acts on every WebView in the process,
            // not just this one.
            this.onResume();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            this.updateMeasuredSize(widthMeasureSpec, heightMeasureSpec);
            // The size comes from the fields updateMeasuredSize just wrote. If that call failed
            // partway, some of them still hold earlier values.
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
            // Pauses only this view. JavaScript timers keep running until onResume calls
            // resumeTimers again.
            super.onPause();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.resumeTimers();
            super.onResume();
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        // Passes straight through. The listener is kept by the WebView itself, not stored in this
        // class.
        super.setDownloadListener(listener);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }// 方式一不拦截触摸

}
