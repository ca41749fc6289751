package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 广告素材渲染回调。
 * 渲染器调用 onRenderSuccess / onVideoViewReady / onRenderFail / onRenderFailure,
 * 实现类只需实现其中一个同义方法, 默认实现依次转发:
 * onVideoViewReady -> onRenderSuccess -> onAdLoaded -> onLoaded,
 * onRenderFail -> onRenderFailure -> onAdRenderFailure -> onError。
 * 无参的 onRenderSuccess() / onRenderFail() 供展示(曝光)回调使用。
 */
public interface AdRenderCallback {

    default void onVideoViewReady(View view) {
        onRenderSuccess(view);
    }

    default void onRenderSuccess(View view) {
        onAdLoaded(view);
    }

    default void onAdLoaded(View view) {
        onLoaded(view);
    }

    default void onLoaded(View view) {
    }

    default void onRenderFail(EvvitraAdBaseError error) {
        onRenderFailure(error);
    }

    default void onRenderFailure(EvvitraAdBaseError error) {
        onAdRenderFailure(error);
    }

    default void onAdRenderFailure(EvvitraAdBaseError error) {
        onError(error);
    }

    default void onError(EvvitraAdBaseError error) {
    }

    default void onRenderSuccess() {
    }

    default void onRenderFail() {
    }
}
