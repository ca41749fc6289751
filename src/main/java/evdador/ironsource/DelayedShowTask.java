/*
 * Schedules the readiness poll for the delayShow path of loadParallel. run posts a PollingShowTask
 * on the main looper, which checks every second and gives up once AdManager's attempt count
 * reaches timeoutSeconds.
 */
package evdador.ironsource;

import android.os.Handler;
import android.os.Looper;

import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

/**
 * 延迟展示广告任务
 */
public class DelayedShowTask implements Runnable {
    /** 广告展示超时时间 */
    public final int timeoutSeconds;
    /** 广告类型 */
    public final YcSdkOversea.AD_TYPE type;
    /** 广告加载回调监听器 */
    public final YcResultListener listener;

    /**
     * 构造函数
     * 
     * @param timeoutSeconds  广告展示超时时间
     * @param type            广告类型
     * @param listener        广告加载回调监听器
     */
    public DelayedShowTask(int timeoutSeconds,
                           YcSdkOversea.AD_TYPE type,
                           YcResultListener listener) {
        this.timeoutSeconds = timeoutSeconds;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The first check comes one second after run, not at once.
        handler.postDelayed(new PollingShowTask(this, handler), 1000);
    }
}
