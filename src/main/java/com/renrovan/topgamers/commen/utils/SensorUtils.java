/*
 * Reads the accelerometer through a process-wide singleton and reports portrait or landscape to
 * one listener once readings stay on the same side for several events. register must run before
 * readings arrive. setIsPause skips events and resets the count, setVertical forces portrait, and
 * destroy unregisters and drops the listener. The orientation state stays in the singleton after
 * destroy.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorUtils implements SensorEventListener {
    private static SensorUtils instance;
    private SensorManager mSensorManager;
    private int mVertical = 0;    // 竖屏
    private int mHorizontal = 1;  // 横屏
    private int mOrientation = mVertical; //初始竖屏
    private boolean mIsPauseSensor = false;
    private OnOrientationChangeListener onOrientationChangeListener;

    public void setOnOrientationChangeListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.onOrientationChangeListener = onOrientationChangeListener;
    }
    public static SensorUtils getInstance() {
        if (instance == null) {
            synchronized (SensorUtils.class) {
                instance = new SensorUtils();
            }
        }
        return instance;
    }

    private SensorUtils() {

    }


    /**
     * 注册监听事件
     */
    public void register(Context context) {
        if (mSensorManager != null) {
            // Unregistering first stops a repeated register from adding this listener twice.
            mSensorManager.unregisterListener(this);
        }
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 设置感应器类型为加速度sensor
        Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mLastCount = 0;
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Counts consecutive readings on the current side. Adding 5 in onSensorChanged lifts it to 10
     * or more, so the callback fires once per change.
     */
    private int mLastCount;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mIsPauseSensor) return;
        // X-axis acceleration of 5 or more counts as landscape. Example starting from portrait:
        // the first landscape reading switches mOrientation and sets the count to 0. The next five
        // readings raise it to 5, which fires onOrientationChange(false) and jumps the count to
        // 10. Later landscape readings stay outside the 5-to-9 window and make no further calls.
        if (event.values[0] >= 5) { //横屏
            if (mOrientation == mHorizontal) {
                mLastCount++;
            } else {
                mOrientation = mHorizontal;
                mLastCount = 0;
            }
            if (mLastCount >= 5 && mLastCount < 10) {
                mLastCount += 5;
                if (onOrientationChangeListener != null) {
                    onOrientationChangeListener.onOrientationChange(false);
                }
            }
        } else {         //竖屏
            if (mOrientation == mVertical) {
                mLastCount++;
            } else {
                mOrientation = mVertical;
                mLastCount = 0;
            }
            if (mLastCount >= 5 && mLastCount < 10) {
                mLastCount += 5;
                if (onOrientationChangeListener != null) {
                    onOrientationChangeListener.onOrientationChange(true);      //回调竖屏方向
                }
            }
        }
    }

    /**
     * 设置竖屏,计数置为6以延迟下一次检测
     */
    public void setVertical() {
        mOrientation = mVertical;
        // A following portrait reading raises the count to 7, which is inside the 5-to-9 window,
        // so onOrientationChange(true) fires again and the count becomes 12.
        mLastCount = 6;
        if (onOrientationChangeListener != null) {
            //设置竖屏方向
            onOrientationChangeListener.onOrientationChange(true);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * 暂停或恢复方向检测
     */
    public void setIsPause(boolean isPause) {
        //计数清零   用于切屏判断
        this.mIsPauseSensor = isPause;
        // mOrientation is kept, so after resuming, five more readings on the same side fire the
        // callback again.
        mLastCount = 0;
    }


    /**
     * 退出时释放
     */
    public void destroy() {
        // The listener is cleared only when a manager was registered.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
            onOrientationChangeListener = null;
        }
    }

    // 判断屏幕翻转的回调
    public interface OnOrientationChangeListener {
        void onOrientationChange(boolean isVertical);
    }
}
