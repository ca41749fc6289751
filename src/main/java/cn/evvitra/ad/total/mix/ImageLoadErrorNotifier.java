/*
 * Delivers an image-load failure to the task's callback as an error with code 10005 and the
 * throwable's message.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 图片加载失败时，将异常转换为广告错误并通过回调返回
 */
public final class ImageLoadErrorNotifier implements Runnable {

	public final ImageResponseCallback imageTask;	
	public final Throwable throwable;
	
	public ImageLoadErrorNotifier(ImageResponseCallback imageTask, Throwable throwable) {
		this.imageTask = imageTask;		
		this.throwable = throwable;
	}
	
	@Override
	public final void run() { 
		ImageCallback callback = imageTask.callback;
		
		//判断回调对象是否存在
		if (callback != null) {
			// The error is built only when a callback exists. With none, the failure is dropped
			// silently.
			final EvvitraAdBaseError adError = new EvvitraAdBaseError(10005, throwable.getMessage());
			callback.onFail(adError);
		}
	}

}
