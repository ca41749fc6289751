package com.dorrezo.space.common;

import android.content.Context;

import com.dorrezo.space.code.AdvertisingIdFetcher;
import com.dorrezo.space.code.AdvertisingIdObserver;
import com.dorrezo.space.code.OaidHelper;
import com.dorrezo.space.common.util.ExecutorUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Device ids (GAID and OAID). prepareIds fetches both once; listeners hear when both are done.
 */
public class DeviceIdsManager {
    private static final DeviceIdsManager INSTANCE = new DeviceIdsManager();

    private final List<OnGetIdsFinishedListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean finishNotified = new AtomicBoolean(false);
    private volatile boolean gaidDone;
    private volatile boolean oaidDone;

    public static DeviceIdsManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return gaidDone && oaidDone;
    }

    public void addListener(OnGetIdsFinishedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnGetIdsFinishedListener listener) {
        listeners.remove(listener);
    }

    public void prepareIds(Context context) {
        if (isReady()) {
            notifyFinished();
            return;
        }
        if (!started.compareAndSet(false, true)) {
            return;
        }
        Context app = context.getApplicationContext();
        OaidHelper.InstanceHolder.INSTANCE.getOaid(app, () -> {
            oaidDone = true;
            if (isReady() && finishNotified.compareAndSet(false, true)) {
                notifyFinished();
            }
        });
        ExecutorUtils.execute(() -> AdvertisingIdFetcher.fetchAdvertisingInfo(app, new AdvertisingIdObserver(() -> {
            gaidDone = true;
            if (isReady() && finishNotified.compareAndSet(false, true)) {
                notifyFinished();
            }
        })));
    }

    private void notifyFinished() {
        if (!isReady()) {
            return;
        }
        for (OnGetIdsFinishedListener listener : listeners) {
            listener.onGetIdsFinished();
        }
    }

    public String getGaid(Context context) {
        AdvertisingIdFetcher.AdvertisingIdInfo info = AdvertisingIdFetcher.cachedInfo;
        return info == null ? null : info.id;
    }

    public String getOaid() {
        return OaidHelper.InstanceHolder.INSTANCE.oaid;
    }

    public long getGaidDuration(Context context) {
        AdvertisingIdFetcher.AdvertisingIdInfo info = AdvertisingIdFetcher.cachedInfo;
        return info == null ? 0L : info.elapsedMillis;
    }

    public interface OnGetIdsFinishedListener {
        void onGetIdsFinished();
    }
}
