/*
 * Gets the Google advertising id and limit-ad-tracking flag and caches them in a static field
 * shared by all callers. getAdvertisingInfo first calls AdvertisingIdClient through reflection. If
 * that fails or yields no id, it queues fetchAdvertisingInfo on a background executor. That method
 * binds to the Play services identifier service and reads both values with raw Binder
 * transactions. Both paths refuse to run on the main thread because they block, and an early
 * getAdvertisingInfo call may return null while the background fetch is still pending.
 */
package com.dorrezo.space.code;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdFetcher {
    /**
     * Null, or an entry with an empty id, counts as not fetched, so both lookups try again.
     */
    public static AdvertisingIdInfo cachedInfo;

    /**
     * Reaches getAdvertisingIdInfo by class and method name, so a missing Play services library
     * surfaces as the declared reflection exceptions. On the main thread it returns null at once.
     * elapsedMillis records how long the lookup took.
     */
    public static AdvertisingIdInfo reflectAdvertisingInfo(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DevLog.logD("a" + " reflect getAdvertisingInfo Cannot be called from the main thread!");
            return null;
        }
        long before = SystemClock.elapsedRealtime();
        Class clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        Method getAdvertisingIdInfoMethod = clazz.getMethod("getAdvertisingIdInfo", Context.class);
        Object adInfo = getAdvertisingIdInfoMethod.invoke(clazz, context);
        Method getIdMethod = adInfo.getClass().getMethod("getId");
        Method isLimitAdTrackingEnabledMethod = adInfo.getClass().getMethod("isLimitAdTrackingEnabled");
        String id = getIdMethod.invoke(adInfo).toString();
        boolean limitAdTrackingEnabled = (Boolean) isLimitAdTrackingEnabledMethod.invoke(adInfo);
        long elapsed = SystemClock.elapsedRealtime() - before;
        return new AdvertisingIdInfo(id, limitAdTrackingEnabled, elapsed);
    }

    /**
     * This method and getAdvertisingInfo both lock the class. A fetch queued by getAdvertisingInfo
     * therefore waits for that call to finish and sees its result. A cachedInfo with a non-empty id
     * returns early, but the callback still fires on every path, including the main-thread refusal.
     */
    public synchronized static void fetchAdvertisingInfo(Context context, AdvertisingIdCallback callback) {
        if (cachedInfo != null && !TextUtils.isEmpty(cachedInfo.id)) {
            if (callback != null) {
                ((AdvertisingIdObserver) callback).onFetchFinished();
            }
            return;
        }
        // On the main thread nothing is fetched, but the callback at the end still fires.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            DevLog.logD("a" + " Connection getAdvertisingIdInfo Cannot be called from the main thread!");
        } else {
            long before = SystemClock.elapsedRealtime();
            AdIdServiceConnection connection = null;
            try {
                connection = new AdIdServiceConnection();
                Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                intent.setPackage("com.google.android.gms");
                // If bindService returns false, control goes straight to the unbind in finally and
                // cachedInfo stays unchanged.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    if (!connection.bound) {
                        connection.bound = true;
                        // Waits up to 3000 ms for onServiceConnected to hand over the binder. On
                        // timeout poll returns null, the transact below throws, and the catch logs
                        // it.
                        IBinder originalBinder = connection.binderQueue.poll(3000, TimeUnit.MILLISECONDS);
                        long elapsed = SystemClock.elapsedRealtime() - before;
                        String id;
                        Parcel _data = Parcel.obtain();
                        Parcel _reply = Parcel.obtain();
                        try {
                            // The reply to transaction code 1 is read as an exception header
                            // followed by a string, which becomes id.
                            _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            originalBinder.transact(1, _data, _reply, 0);
                            _reply.readException();
                            id = _reply.readString();
                        } finally {
                            _reply.recycle();
                            _data.recycle();
                        }
                        boolean limitAdTrackingEnabled;
                        Parcel _data2 = Parcel.obtain();
                        Parcel _reply2 = Parcel.obtain();

                        try {
                            _data2.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                            // Code 2 is sent with an extra int 1. Any non-zero int in its reply
                            // sets limitAdTrackingEnabled to true.
                            _data2.writeInt(1);
                            originalBinder.transact(2, _data2, _reply2, 0);
                            _reply2.readException();
                            limitAdTrackingEnabled = 0 != _reply2.readInt();
                        } finally {
                            _reply2.recycle();
                            _data2.recycle();
                        }
                        // Reached only when both transactions succeed, so a partial result never
                        // replaces the cache.
                        cachedInfo = new AdvertisingIdInfo(id, limitAdTrackingEnabled, elapsed);
                    } else {
                        throw new IllegalStateException();
                    }
                }
            } catch (Throwable throwable) {
                DevLog.logW("a" + " get GAID error: " + throwable.getMessage());
            } finally {
                // Unbind runs whenever a connection object exists, even if bindService returned
                // false, and any error from it is ignored.
                if (connection != null) {
                    try {
                        context.unbindService(connection);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        if (callback != null) {
            ((AdvertisingIdObserver) callback).onFetchFinished();
        }
    }

    /**
     * A cached non-empty id returns immediately. Otherwise it tries reflection, and if the cache
     * is still empty it schedules a direct fetch and returns the current value, possibly null. A
     * later call picks up the fetched result.
     */
    public synchronized static AdvertisingIdInfo getAdvertisingInfo(Context context) {
        boolean empty = (cachedInfo == null || TextUtils.isEmpty(cachedInfo.id));
        if (empty) {
            try {
                cachedInfo = reflectAdvertisingInfo(context);
            } catch (Throwable throwable) {
                DevLog.logE("a" + "reflect getGAIDInfo getAdvertisingInfo failed");
            }
            empty = (cachedInfo == null || TextUtils.isEmpty(cachedInfo.id));
            if (empty) {
                ExecutorUtils.execute(() -> fetchAdvertisingInfo(context, null));
            }
        }
        return cachedInfo;
    }

    /**
     * Receives the binder from the bind. The queue holds one element, and fetchAdvertisingInfo
     * sets bound before it polls.
     */
    public static final class AdIdServiceConnection implements ServiceConnection {
        public boolean bound = false;
        public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (Throwable ignore) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Immutable result: the id, the limit flag and the milliseconds spent obtaining them.
     */
    public static final class AdvertisingIdInfo {
        public final String id;
        public final boolean limitAdTracking;
        public final long elapsedMillis;

        public AdvertisingIdInfo(String id, boolean limitAdTracking, long elapsedMillis) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
            this.elapsedMillis = elapsedMillis;
        }
    }

    /**
     * Has no methods. fetchAdvertisingInfo casts it to AdvertisingIdObserver to call
     * onFetchFinished, so callers must pass that type.
     */
    public interface AdvertisingIdCallback {
    }
}
