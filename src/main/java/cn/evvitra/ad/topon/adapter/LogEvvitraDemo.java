package cn.evvitra.ad.topon.adapter;

import cn.evvitra.ad.total.mix.EvvitraLog;

/**
 * 适配器日志：即 SDK 的 EvvitraLog，开关跟随 TopOn 的网络日志设置
 */
public abstract class LogEvvitraDemo extends EvvitraLog {

    /**
     * 设置是否输出日志
     *
     * @param open 是否开启
     */
    public static void setSdkOpenLog(boolean open) {
        debugEnabled = open;
    }

    /**
     * 输出日志
     *
     * @param msg 内容
     */
    public static void e(String msg) {
        log(msg);
    }
}
