/*
 * Turns accelerometer readings into shake callbacks. onResume registers this object for the
 * default accelerometer and onPause unregisters it, so the host calls them from its matching
 * lifecycle methods.
 */
package com.lansanex.android.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值时回调，两次回调至少间隔1秒
 */
public class ShakeUtils implements SensorEventListener {

	/**
	 * Compared per axis in m/s², so gravity of about 9.8 on one axis at rest does not trigger,
	 * while a reading of 16 on any axis does.
	 */
	private static final int SPEED_SHRESHOLD = 15;
	private static final long INTERVAL = 1000;

	private SensorManager mSensorManager;
	private OnShakeListener mOnShakeListener;
	private long lastShakeTime;

	public ShakeUtils(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener onShakeListener) {
		mOnShakeListener = onShakeListener;
	}

	public void onResume() {
		if (mSensorManager == null) {
			return;
		}
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void onPause() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float[] values = event.values;
		if (Math.abs(values[0]) > SPEED_SHRESHOLD || Math.abs(values[1]) > SPEED_SHRESHOLD
				|| Math.abs(values[2]) > SPEED_SHRESHOLD) {
			long now = System.currentTimeMillis();
			// Limits callbacks to one per second. The time only updates when a callback actually
			// fires, so readings taken while no listener is set do not reset the window.
			if (now - lastShakeTime > INTERVAL && mOnShakeListener != null) {
				lastShakeTime = now;
				mOnShakeListener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
