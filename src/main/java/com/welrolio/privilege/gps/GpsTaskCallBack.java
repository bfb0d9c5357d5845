/*
 * Lets a GPS task hand back GpsTask.GpsData, or report a timeout.
 */
package com.welrolio.privilege.gps;

public interface GpsTaskCallBack {
	public void gpsConnected(GpsTask.GpsData data);
	public void gpsConnectedTimeOut();
}
