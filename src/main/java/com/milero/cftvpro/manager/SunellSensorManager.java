/*
 * Passes the device orientation to a panoramic player. registerSensor picks the rotation vector
 * sensor, falling back to the game rotation vector sensor. Each reading is turned into a
 * 16-element rotation matrix and handed to the current PanoramicPlay listener. The shared
 * singleton holds one listener at a time, which can be set before or after registering. Readings
 * that arrive while the listener is null are dropped.
 */
package com.milero.cftvpro.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 全景（鱼眼）重力、VR 模式：旋转矢量传感器（没有时用游戏旋转矢量）的读数转为 4x4 旋转矩阵，交给 PanoramicPlay
 */
public class SunellSensorManager implements SensorEventListener {
    private static SunellSensorManager sunellSensorManager = new SunellSensorManager();
    private SensorManager sensorManager;
    private PanoramicPlay panoramicPlay;
    private boolean isRegister = false;

    public interface PanoramicPlay {
        void handleRoateMatrix(float[] matrix);
    }

    public static SunellSensorManager getSunellSensorManager() {
        return sunellSensorManager;
    }

    public void setPanoramicPlayListener(PanoramicPlay panoramicPlay) {
        this.panoramicPlay = panoramicPlay;
    }

    //重复调用只注册一次
    public void registerSensor(Context context) {
        if (isRegister) {
            return;
        }
        // Uses the application context, so the singleton doesn't keep an activity alive.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        }
        if (sensor != null) {
            // isRegister takes the result of registerListener. If no sensor exists or registration
            // fails, it stays false and a later call tries again.
            isRegister = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The flag is reset even if registerSensor never ran, so the next registerSensor always
        // registers anew.
        isRegister = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (panoramicPlay == null) {
            return;
        }
        // A new array is made for each event, so the listener can keep the matrix it receives
        // without it being overwritten. Given a 16-element array, getRotationMatrixFromVector
        // fills it as a 4x4 matrix.
        float[] matrix = new float[16];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        panoramicPlay.handleRoateMatrix(matrix);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
