package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

/**
 * 事件上报队列: an event goes out at once when the upload address (config reportv2) is known;
 * events from before the config wait and go out with the next flush (TimerTickTask).
 */
public class EventReporter {
    public static final EventReporter instance = new EventReporter();

    public final List<RequestKey> pending = new ArrayList<>();

    public static EventReporter getInstance() {
        return instance;
    }

    public void report(RequestKey key) {
        try {
            if (key == null || TextUtils.isEmpty(key.currentRequest)) {
                return;
            }
            String url = AdConfigManager.getInstance().reportV2Config;
            if (TextUtils.isEmpty(url)) {
                synchronized (pending) {
                    pending.add(key);
                }
                return;
            }
            send(url, key);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void dispatch(RequestKey key) {
        report(key);
    }

    /**
     * Sends the waiting events once the upload address is known.
     */
    public void flush() {
        try {
            String url = AdConfigManager.getInstance().reportV2Config;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            List<RequestKey> keys;
            synchronized (pending) {
                keys = new ArrayList<>(pending);
                pending.clear();
            }
            for (RequestKey key : keys) {
                send(url, key);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    private void send(String url, RequestKey key) {
        EvvitraLog.log("uploadAdEvent source=" + key.source + " id=" + key.requestId);
        HttpRequestUtil.uploadAdEvent(url, key.currentRequest);
    }
}
