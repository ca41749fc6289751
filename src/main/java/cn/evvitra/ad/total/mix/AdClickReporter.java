package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import java.util.List;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

/**
 * 展示/点击监测: fires the ad's impression and click tracking links, with ${AUCTION_PRICE}
 * replaced by the bid price.
 */
public class AdClickReporter {

    public static void reportImpression(EvvitraResponseLocalBean bean) {
        if (bean != null) {
            reportImpTrackers(bean.getImpTrackers(), bean.getBidPrice());
        }
    }

    public static void reportShow(EvvitraResponseLocalBean bean) {
        reportImpression(bean);
    }

    public static void reportClick(EvvitraResponseLocalBean bean) {
        if (bean != null) {
            reportClickTrackers(bean.getClickTrackers(), bean.getBidPrice());
        }
    }

    public static void report(EvvitraResponseLocalBean bean) {
        reportClick(bean);
    }

    public static void reportImpression(List<String> trackers, double price) {
        fire(trackers, price);
    }

    public static void reportClick(List<String> trackers, double price) {
        fire(trackers, price);
    }

    public static void reportImpTrackers(List<String> trackers, double price) {
        fire(trackers, price);
    }

    public static void reportClickTrackers(List<String> trackers, double price) {
        fire(trackers, price);
    }

    private static void fire(List<String> trackers, double price) {
        try {
            if (trackers == null) {
                return;
            }
            for (String url : trackers) {
                if (!TextUtils.isEmpty(url)) {
                    HttpRequestUtil.sendTrack(url.replace("${AUCTION_PRICE}", String.valueOf(price)));
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
