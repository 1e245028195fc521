// Stand-in for the Umeng share SDK's shake sensor (not available here): a shake service that listens
// to the real accelerometer through SensorManager and calls the strategy when the phone is shaken.
package com.umeng.socialize.sensor.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.umeng.socialize.sensor.controller.UMShakeService;
import com.umeng.socialize.sensor.strategy.UMSensorStrategy;

import java.util.HashMap;
import java.util.Map;

public class UMShakeServiceFactory {

    public static UMShakeService getShakeService(String descriptor) {
        return new ShakeService();
    }

    private static class ShakeService implements UMShakeService {

        private int speedThreshold = 2000;
        private final Map<Activity, SensorEventListener> listeners = new HashMap<>();

        @Override
        public void setShakeSpeedShreshold(int speed) {
            this.speedThreshold = speed;
        }

        @Override
        public void registerShake(Activity activity, final UMSensorStrategy strategy) {
            unregisterShakeListener(activity);
            SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor == null) {
                return;
            }
            SensorEventListener listener = new SensorEventListener() {
                private boolean started;
                private long lastTime;
                private long lastShake;
                private float lastX, lastY, lastZ;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    long now = SystemClock.uptimeMillis();
                    long interval = now - lastTime;
                    // Samples are compared at least 100 ms apart.
                    if (started && interval < 100) {
                        return;
                    }
                    float x = event.values[0], y = event.values[1], z = event.values[2];
                    boolean first = !started;
                    started = true;
                    float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
                    lastTime = now;
                    lastX = x;
                    lastY = y;
                    lastZ = z;
                    // Speed: change of acceleration over all axes per ms, times 10000 (at 100 ms
                    // apart, 2000 means a change of 20 m/s^2). One shake is reported at most once
                    // a second.
                    if (!first && delta / interval * 10000 > speedThreshold
                            && (lastShake == 0 || now - lastShake > 1000)) {
                        lastShake = now;
                        strategy.shakeComplete();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
            listeners.put(activity, listener);
        }

        @Override
        public void unregisterShakeListener(Activity activity) {
            SensorEventListener listener = listeners.remove(activity);
            if (listener != null) {
                ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
            }
        }
    }
}
