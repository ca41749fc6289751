/*
 * On a successful render, fills an EvvitraNativeAdData from the manager's local bean according to
 * its creative type. It wraps that data with a NativeMediaView binder and a material wrapper,
 * stores the advert on the manager and notifies nativeLoader. On render failure it forwards the
 * error code and message. A null view is only logged, and a missing local bean produces the
 * AD_DATA_DATA_NULL error. Any Throwable on the success path is reported.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.NativeResBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseServiceBean;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdData;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.util.ArrayList;

/**
 * Turns the rendered view and the manager's local bid bean into a EvvitraNativeAdvert and delivers
 * it to nativeLoader.
 */
public final class FeedAdLoadListener implements AdRenderCallback {

    /**
     * This listener reads localBean, context, adConfig and nativeLoader from the manager and
     * writes the built advert back to its nativeAdvert field.
     */
    public final CustomNativeAdManager manager;

    public FeedAdLoadListener(CustomNativeAdManager customNativeAdManager) {
        this.manager = customNativeAdManager;
    }

    @Override
    public final void onAdLoaded(final View view) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdLoaded (null!=view)=" + (null != view));
        if (view != null) {
            CustomNativeAdManager manager = this.manager;
            try {
                EvvitraResponseLocalBean localBean = manager.localBean;
                if (localBean != null) {
                    EvvitraResponseServiceBean.SeatbidBean.BidBean bidBean = localBean.getBidBean();
                    manager.localBean.getBidid();
                    double bidPrice = manager.localBean.getBidPrice();
                    EvvitraNativeAdData data = new EvvitraNativeAdData();
                    // Without a bid bean, the data object stays empty, with no type, title, logo
                    // or price, but an advert is still built and delivered.
                    if (bidBean != null) {
                        // cType 2 takes its fields from the native bean. Type 1 and the image list
                        // are set only when the img URL is non-empty, and the icon URL becomes the
                        // brand URL. With no native bean, only the log line is written.
                        if (manager.localBean.getcType() == 2) {
                            if (manager.localBean.getEvvitraNativeBean() != null) {
                                NativeResBean.NativeBean.AssetsBean.ImgBean img = manager.localBean.getEvvitraNativeBean().getImg();
                                NativeResBean.NativeBean.AssetsBean.ImgBean icon = manager.localBean.getEvvitraNativeBean().getIcon();
                                if (img != null && !TextUtils.isEmpty(img.getUrl())) {
                                    data.setEvvitraNativeType(1);
                                    // The image list holds exactly one entry, the img URL.
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(img.getUrl());
                                    data.setImgList(list);
                                }
                                if (icon != null) {
                                    data.setBrandUrl(icon.getUrl());
                                }
                                data.setTitle(manager.localBean.getEvvitraNativeBean().getTitle());
                            }
                            EvvitraLog.log("EvvitraCustomNativeAdManager EVVITRA_IMAGE_TYPE \u7c7b\u578b\u4e3a \uff1a\u56fe\u7247");
                        } else if (manager.localBean.getcType() == 3) {
                            data.setEvvitraNativeType(4);
                            if (manager.localBean.getVideoModel() != null) {
                                data.setBrandUrl(manager.localBean.getVideoModel().getIconUrl());
                                data.setTitle(manager.localBean.getVideoModel().getTitle());
                            }
                            EvvitraLog.log("EvvitraCustomNativeAdManager EVVITRA_IMAGE_TYPE \u7c7b\u578b\u4e3a \uff1a\u89c6\u9891");
                        }
                        // The logo is the bundled menta_ad_icon drawable taken as a Bitmap. A null
                        // context or resources, or a failure while loading or casting the
                        // drawable, leaves it null, and that null is still stored.
                        Context context = manager.context;
                        Bitmap bitmap = null;
                        if (context != null) {
                            try {
                                Resources resources = context.getResources();
                                if (resources != null) {
                                    Drawable drawable = resources.getDrawable(R.drawable.menta_ad_icon);
                                    if (drawable != null) {
                                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                                    }
                                }
                            } catch (Throwable e) {
                                ErrorReporter.CrashReporter.report(e);
                            }
                        }
                        data.setLogoBitmap(bitmap);
                        // The price is the local bean's bid price as is, with no scaling here.
                        data.setPrice(bidPrice);
                    }
                    NativeMediaView viewBinder = new NativeMediaView(manager.context, view, manager.adConfig, manager.localBean);
                    // The advert is stored on the manager before the loader is notified, so the
                    // manager already holds it when the loader's callback runs.
                    EvvitraNativeAdvert advert = manager.nativeAdvert = new EvvitraNativeAdvert(data, viewBinder, new EvvitraNativeAdMaterialWrapper(manager));
                    if (manager.nativeLoader != null) {
                        manager.nativeLoader.onAdLoadSuccess(advert);
                    }
                    if (manager.nativeLoader != null) {
                        manager.nativeLoader.onAdClosed();
                    }
                    // Returning here keeps the error below for the case where localBean was null.
                    return;
                }
                if (manager.nativeLoader != null) {
                    EvvitraAdBaseError baseError = EvvitraAdBaseError.AD_DATA_DATA_NULL;
                    manager.nativeLoader.onAdFailed(baseError.getErrorCode(), baseError.getErrorMessage());
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }

    @Override
    public final void onAdRenderFailure(EvvitraAdBaseError baseError) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdRenderFailure");
        // nativeLoader is checked for null before each call, and the error code and message come
        // straight from the render error.
        if (manager.nativeLoader != null) {
            manager.nativeLoader.onAdFailed(baseError.getErrorCode(), baseError.getErrorMessage());
        }
        if (manager.nativeLoader != null) {
            manager.nativeLoader.onAdClicked();
        }
    }
}
