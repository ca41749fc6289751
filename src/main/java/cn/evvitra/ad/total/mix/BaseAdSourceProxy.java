package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 竞价广告源的基类: the bid source shows through showInterstitial/showRewardVideo and hears the
 * auction result through notifyWinPriceSuccess/notifyWinPriceFailure.
 */
public abstract class BaseAdSourceProxy extends AbstractAdSource {

    public BaseAdSourceProxy(Context context, ArrayList adBaseList) {
        super(context, adBaseList);
    }

    @Override
    public void setWinPrice(double winPrice) {
        notifyWinPriceFailure(winPrice);
    }

    @Override
    public void showAd(Activity activity) {
        showInterstitial(activity);
    }
}
