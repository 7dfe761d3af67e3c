/*
 * Lazily created singleton that turns orientation-sensor readings into a whole-degree heading for
 * a single listener. initSensor registers the listener, and removeSensor unregisters it only if a
 * sensor was found. Each event's azimuth is shifted by 90 degrees, normalized into 0 to 360, then
 * passed as an int to onSensorChangedListener, if one is set.
 */
package com.app.starsage.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.Utils;

/**
 * 指南针传感器工具类
 */
public class CompassUtils {
    private SensorManager manager; // 定义Sensor管理器
    private Sensor sensor;// 创建传感器对象
    private MySensorEventListener listener;// 创建传感器监听器

    // 目标角度
    private float mTargetDirection;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile CompassUtils mSingleton;

    private CompassUtils() {

    }

    public static CompassUtils getInstance() {
        if (mSingleton == null) {
            synchronized (CompassUtils.class) {
                if (mSingleton == null) {
                    mSingleton = new CompassUtils();
                }
            }
        }
        return mSingleton;
    }

    // 初始化传感器
    public void initSensor() {
        // 得到传感器管理器
        manager = (SensorManager) Utils.getApp().getSystemService(Context.SENSOR_SERVICE);

        // 创建传感器监听
        listener = new MySensorEventListener();


        // 创建传感器对象 方向传感器
        sensor = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // On a device with no orientation sensor the listener is never registered, and
        // removeSensor later returns without touching the manager.
        if (sensor == null) return;
        // 注册,给传感器注册一个监听器 注册传感器监听器-----监听器 使用的传感器 间隔
        manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void removeSensor() {
        if (sensor == null) return;
        manager.unregisterListener(listener);
    }

    private class MySensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] 为方位角 0 -- 359, 0/359 为正北方向
            float direction = event.values[0] + 90;
            // Trace for azimuth 30: direction is 120, negated to -120, and normalized to 240,
            // which is stored in mTargetDirection. That is negated to -240 and normalized to 120,
            // so the reported angle is (azimuth + 90) mod 360.
            direction = -direction;
            mTargetDirection = normalizeDegree(direction);
            direction = -mTargetDirection;
            direction = normalizeDegree(direction);

            // The cast to int drops the fraction, so 119.7 is reported as 119; with no listener
            // set, the reading is discarded.
            if (null != onSensorChangedListener)
                onSensorChangedListener.onSensorChanged((int) direction);

        }

        //方向传感器精度发生变化就会触发
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    // 归一到 0 -- 360 度以内
    private float normalizeDegree(float degree) {
        // Java's % keeps the sign of the left operand, so adding 720 first keeps results
        // non-negative for inputs down to -720; for example, -120 gives 600 % 360 = 240.
        return (degree + 720) % 360;
    }

    private OnSensorChangedListener onSensorChangedListener;

    public void setOnSensorChangedListener(OnSensorChangedListener onSensorChangedListener) {
        this.onSensorChangedListener = onSensorChangedListener;
    }

    public interface OnSensorChangedListener {
        public void onSensorChanged(int angle);
    }
}
