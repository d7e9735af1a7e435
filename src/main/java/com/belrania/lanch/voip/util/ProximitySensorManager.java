/*
 * Keeps the screen off while something is close to the proximity sensor. It does this by holding a
 * proximity screen-off wake lock whenever a reading falls below the sensor's maximum range, and
 * releasing the lock otherwise. Callers build it with a Context, call register to start listening
 * and call unregister to stop. The listener, the sensor found by register and the lazily created
 * wake lock are shared between these calls.
 */
package com.belrania.lanch.voip.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

/**
 * 近距离监听
 */

public class ProximitySensorManager {

    private static final String TAG = "ProximitySensorManager";
    private SensorManager mSensorManager;
    private Sensor mProximitySensor;
    private PowerManager mPowerManager;
    private PowerManager.WakeLock mWakelock;

    private SensorEventListener mSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float value = event.values[0];
            Log.i(TAG, "onSensorChanged " + value + " " + event.sensor.getMaximumRange());
            // A reading below the maximum range counts as near. For example, with a maximum of
            // 5.0, a reading of 0.0 acquires the lock and 5.0 releases it.
            boolean proximity = value < event.sensor.getMaximumRange();
            if (proximity) {
                acquire();
            } else {
                release();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public ProximitySensorManager(Context context) {
        this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public void register() {
        if (mSensorManager != null) {
            // The sensor is looked up on each register. If the device has none, nothing is
            // registered, and unregister skips unregistering because the field stays null.
            mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (mProximitySensor == null)
                return;
            mSensorManager.registerListener(mSensorEventListener, mProximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void unregister() {
        // Releasing first ensures the screen is not left off once readings stop arriving.
        release();
        if (mSensorManager != null && mProximitySensor != null) {
            mSensorManager.unregisterListener(mSensorEventListener, mProximitySensor);
        }
    }

    private void acquire(){
        // The wake lock is created on first use and reused afterwards, tagged with this class's
        // canonical name.
        if(mWakelock==null){
            mWakelock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getClass().getCanonicalName());
        }
        // The isHeld check keeps at most one acquisition, so repeated near readings do not stack
        // and the single release below frees the lock.
        if(!mWakelock.isHeld())
            mWakelock.acquire();
    }

    private void release(){
        if(mWakelock!=null&&mWakelock.isHeld()){
            mWakelock.release();
        }
    }
}
