/*
 * Waits for a single GPS fix, with a time limit. execute registers a location listener and posts a
 * timeout runnable, both on the main looper. Whichever fires first calls finish, which marks the
 * task done, cancels the other source, unregisters the listener and reports either the coordinates
 * or the timeout to the callback. Both paths run on the main thread, so the finished flag is only
 * touched from that one thread.
 */
package com.welrolio.privilege.gps;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * GPS定位：在超时时间内收到GPS定位就回调gpsConnected，否则回调gpsConnectedTimeOut。
 * 只回调一次，都在UI线程，回调前注销位置监听。
 */
public class GpsTask {

	public Activity activity;
	public GpsTaskCallBack callBack;
	public long timeout;

	private LocationManager locationManager;
	private Handler handler;
	// 已经回调过
	private boolean finished = false;

	public GpsTask(Activity activity, GpsTaskCallBack callBack, long timeout) {
		this.activity = activity;
		this.callBack = callBack;
		this.timeout = timeout;
	}

	/**
	 * 开始监听GPS，同时开始计时
	 */
	public void execute() {
		// The handler and the location manager are created here rather than in the constructor, so
		// execute must run before anything can reach finish.
		handler = new Handler(Looper.getMainLooper());
		locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			// A minimum time and distance of zero ask for every fix, and the first fix ends the
			// task anyway.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener,
					Looper.getMainLooper());
		} catch (Exception e) {
			// 没有GPS或没有权限：等超时
			e.printStackTrace();
		}
		// The timeout is posted even when registration threw, so the caller still gets one
		// callback.
		handler.postDelayed(timeoutRunnable, timeout);
	}

	private LocationListener locationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			finish(null);
		}
	};

	/**
	 * location为null表示超时
	 */
	private void finish(Location location) {
		// Drops a fix that arrives after the timeout, and any second fix, so the callback runs at
		// most once.
		if (finished) {
			return;
		}
		finished = true;
		// Removing both sources before the callback stops any further events from reaching finish.
		handler.removeCallbacks(timeoutRunnable);
		locationManager.removeUpdates(locationListener);
		if (location == null) {
			callBack.gpsConnectedTimeOut();
		} else {
			// Only the coordinates are copied out; accuracy, time and the rest of the Location
			// data are dropped.
			callBack.gpsConnected(new GpsData(location.getLatitude(), location.getLongitude()));
		}
	}

	/**
	 * GPS定位结果
	 */
	public static class GpsData {
		private double latitude;
		private double longitude;

		public GpsData(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}
}
