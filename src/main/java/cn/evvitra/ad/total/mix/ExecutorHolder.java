/*
 * Mutable holder pairing an executor service with a callback handler.
 */
package cn.evvitra.ad.total.mix;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {

    public ExecutorService executor;
    /**
     * 监听
     */
    public CallbackHandler handler;
}
