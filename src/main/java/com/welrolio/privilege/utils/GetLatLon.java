/*
 * Returns the cached last fix without starting a new location request, preferring the GPS provider
 * and falling back to the network provider.
 */
package com.welrolio.privilege.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取最后一次已知的位置 (先GPS，再网络定位)，可在工作线程调用
 */
public class GetLatLon {

	/**
	 * @return {经度, 纬度}；没有已知位置或出错时返回null
	 */
	public static String[] getLocal(Context context) {
		try {
			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				// Longitude comes first and latitude second, for example 116.4 east and 39.9 north
				// give {"116.4", "39.9"}.
				return new String[] { String.valueOf(location.getLongitude()),
						String.valueOf(location.getLatitude()) };
			}
		} catch (Exception e) {
			// A permission error or any other exception is logged and treated as having no
			// location.
			e.printStackTrace();
		}
		return null;
	}
}
