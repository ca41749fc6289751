/*
 * Passes an IO failure of a network request to the task's listener as an error with code 10004 and
 * the exception's message. With no listener it does nothing.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

/**
 * 将网络请求中的IO异常转换为广告错误并通过回调返回
 */
public final class NetworkErrorNotifier implements Runnable {

	public final AdVastCallback requestTask;
	public final IOException exception;

	public NetworkErrorNotifier(AdVastCallback requestTask, IOException exception) {
		this.requestTask = requestTask;
		this.exception = exception;
	}
	
	@Override
	public final void run() { 
		AdResultCallback listener = requestTask.listener;
		
		if (listener != null) {
			final EvvitraAdBaseError adError = new EvvitraAdBaseError(10004, exception.getMessage());
			listener.onFail(adError);
		}
	}

}
