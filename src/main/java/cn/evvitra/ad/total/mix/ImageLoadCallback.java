/*
 * Receives the result of loading an ad image into ImageAdView and turns it into render callbacks
 * on the view's holder's ad source. A success with data stores the image size on the view before
 * signalling render success with the source's imageAdView. A success without data is treated as a
 * bitmap-null render failure. Nothing is reported when the view has no holder.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;
import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 图片加载回调
 */
public final class ImageLoadCallback implements ImageCallback {
    public final ImageAdView imageView;

    public ImageLoadCallback(ImageAdView imageView) {
        this.imageView = imageView;
    }


    @Override
    public void onSuccess(EvvitraImageSuccessData evvitraImageSuccessData) {
        try {
            if(evvitraImageSuccessData != null){
                imageView.width = evvitraImageSuccessData.getWidth();
                imageView.height = evvitraImageSuccessData.getHeight();
                EvvitraLog.log("EvvitraImageView getHeight ==" + imageView.height + "-----getWidth-" + imageView.width);
                // Width and height are stored even without a holder, so the view keeps the size
                // when no callback is reachable.
                if(imageView.holder != null) {
                    AdRenderCallback adFormsApi = imageView.holder.adSource.callback;
                    if (null != adFormsApi) {
                        adFormsApi.onRenderSuccess(imageView.holder.adSource.imageAdView);
                    }
                }
            }else{
                if(imageView.holder != null) {
                    // 资源渲染失败
                    EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.LOAD_IMAGE_LOAD_BITMAP_NULL;
                    AdRenderCallback adFormsApi = imageView.holder.adSource.callback;
                    if (null != adFormsApi) {
                        adFormsApi.onRenderFailure(evvitraAdBaseError);
                    }
                }
            }

        }catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        if(imageView.holder == null){
            return;
        }

        // A failure without an error object is dropped, so no callback fires.
        if(evvitraAdBaseError == null){
            return;
        }

        AdRenderCallback adFormsApi = imageView.holder.adSource.callback;
        if (null != adFormsApi) {
            adFormsApi.onRenderFailure(evvitraAdBaseError);
        }
    }
}
