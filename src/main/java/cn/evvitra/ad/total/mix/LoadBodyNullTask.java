/*
 * Runnable that reports LOAD_BODY_NULL to the loader's task when it runs, reading the task at run
 * time and doing nothing if it is null.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * bodyBean为空
 */
public final class LoadBodyNullTask implements Runnable {
    public final VideoDownloadCallback loader;

    public LoadBodyNullTask(VideoDownloadCallback loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (this.loader.task != null) {
            this.loader.task.onFail(EvvitraAdBaseError.LOAD_BODY_NULL);
        }
    }
}
