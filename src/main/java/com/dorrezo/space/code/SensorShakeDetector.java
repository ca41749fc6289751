/*
 * A shared accelerometer listener that passes shakes on to registered web controllers. At most one
 * sensor event per intervalMs is examined, and it counts as a shake when any axis exceeds
 * threshold in magnitude. removeController unregisters the sensor once the last controller is gone
 * and clears the registered flag.
 */
package com.dorrezo.space.code;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SensorShakeDetector implements SensorEventListener {

    /**
     * elapsedRealtime of the last accepted event; starting at 0 means the first event is always
     * accepted.
     */
    public long lastSampleTime;
    /**
     * Compared per axis in m/s², so gravity of about 9.8 on a single resting axis does not trigger
     * a shake.
     */
    public int threshold = 13;
    public int intervalMs = 1000;

    public static final String LOG_TAG = "\u02bc\u02bf\u02c8";

    public SensorManager sensorManager;
    public Sensor sensor;

    /**
     * A concurrent map, so controllers can be removed while onSensorChanged iterates the
     * callbacks.
     */
    public final Map<BaseWebController, ShakeCallback> controllers = new ConcurrentHashMap<>();
    public boolean registered = false;

    public static final class SensorDetectorHolder {
        public static final SensorShakeDetector INSTANCE = new SensorShakeDetector();
    }

    public interface ShakeCallback {
        void onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.elapsedRealtime();
        // Throttles before the sensor type is checked, so any accepted event, whatever its type,
        // restarts the 1000 ms window.
        if (now - lastSampleTime < intervalMs) {
            return;
        }
        lastSampleTime = now;
        try {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // For example, values (2.0, 14.5, 3.0) fire every callback because 14.5 exceeds
                // 13.
                boolean threshold1 = Math.abs(x) > threshold || Math.abs(y) > threshold || Math.abs(z) > threshold;
                if (threshold1) {
                    for (ShakeCallback cb : controllers.values()) {
                        cb.onShake();
                    }
                }
            }
        } catch (Exception e) {
            DevLog.logE(LOG_TAG + " onSensorChanged exception: " + e.getMessage());
        }
    }

    public void removeController(BaseWebController controller) {
        if (controller == null) return;
        controllers.remove(controller);
        if (controllers.isEmpty()) {
            if (sensorManager != null && sensor != null) {
                try {
                    sensorManager.unregisterListener(this, sensor);
                } catch (Exception e) {
                    DevLog.logE(LOG_TAG + " unregister exception: " + e.getMessage());
                }
            }
            // Cleared even when the manager or sensor is null, so registered means "has
            // controllers" after this call.
            registered = false;
        }
    }
}
