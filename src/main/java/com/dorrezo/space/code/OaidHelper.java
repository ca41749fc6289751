package com.dorrezo.space.code;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OAID: 匿名设备标识符
 */
public class OaidHelper {
    public boolean sdkCertLoaded = false;
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public String oaid = "";
    public final List<OaidCallback> callbacks = new CopyOnWriteArrayList<>();

    public static class InstanceHolder {
        public static final OaidHelper INSTANCE = new OaidHelper();
    }

    public interface OaidCallback {
        void onReady();
    }

    public final void requestOaid(OaidCallback callback) {
        finished.set(true);
        ExecutorUtils.execute(() -> callback.onReady());
    }

    public final void getOaid(Context context, OaidCallback callback) {
        finished.set(false);
        callbacks.add(callback);

        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable th) {
            DevLog.logW("OaidHelper get Oaid error: " + th.getMessage());
        }
        if (MdidSdkHelper.SDK_VERSION_CODE != 20220815) {
            Log.w("OaidHelper", "SDK version not match: " + MdidSdkHelper.SDK_VERSION_CODE);
        }
        if (!sdkCertLoaded) {
            String pem = "";
            String fileName = context.getPackageName() + ".cert.pem";
            try (InputStream is = context.getAssets().open(fileName);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\n');
                }
                pem = sb.toString();
            } catch (Throwable th) {
                Log.e("OaidHelper", "loadPemFromAssetFile failed: " + th.getMessage());
            }
            sdkCertLoaded = MdidSdkHelper.InitCert(context, pem);
            if (!sdkCertLoaded) {
                Log.w("OaidHelper", "getDeviceIds: cert init failed");
            }
        }

        IIdentifierListener listener = supplier -> {
            if (supplier != null) {
                oaid = supplier.getOAID();
            }

            if (!OaidHelper.this.finished.compareAndSet(false, true)) {
                return;
            }
            notifyCallbacks();
        };

        int resultCode = MdidSdkHelper.InitSdk(context, true, listener);
        String errorMsg;
        if (resultCode == 1008615) {
            errorMsg = "sdk call error";
        } else if (resultCode == 1008616) {
            errorMsg = "cert not init or check not pass";
        } else if (resultCode == 1008613) {
            errorMsg = "failed to load config file";
        } else if (resultCode == 1008611) {
            errorMsg = "manufacturer not supported";
        } else if (resultCode == 1008612) {
            errorMsg = "device not supported";
        } else if (resultCode == 1008614) {
            Log.i("OaidHelper", "result delay (async)");
            ExecutorUtils.schedule(new TimeoutRunnable(listener), 1, TimeUnit.SECONDS);
            return;
        } else if (resultCode == 1008610) {
            Log.i("OaidHelper", "result ok (sync)");
            return;
        }
        else {
            errorMsg = "getDeviceIds: unknown code: " + resultCode;
        }
        Log.w("OaidHelper", errorMsg);

        // 获取OAID失败时，也要回调listener
        listener.onSupport(null);
    }

    public class TimeoutRunnable implements Runnable {
        public IIdentifierListener listener;

        public TimeoutRunnable(IIdentifierListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            Log.w("OaidHelper", "get oaid result delay timeout");
            if (listener != null && !OaidHelper.this.finished.get()){
                listener.onSupport(null);
            }
        }
    }

    public final void notifyCallbacks() {
        if (callbacks.isEmpty()) {
            return;
        }
        finished.set(true);
        ExecutorUtils.execute(() -> {
            for (OaidCallback callback : callbacks) {
                // Only the run that removes a callback calls it, so two overlapping runs cannot
                // notify it twice.
                if (callbacks.remove(callback) && callback != null) {
                    callback.onReady();
                }
            }
        });
    }
}
