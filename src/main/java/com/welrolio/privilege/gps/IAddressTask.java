/*
 * Contract for three ways of looking up a position through a location service, all sharing
 * MLocation as their result type; implementations may block and may throw any exception.
 */
package com.welrolio.privilege.gps;

/**
 * 通过定位服务查询位置：基站 (APN)、Wi-Fi、GPS三种方式
 */
public interface IAddressTask {

	/**
	 * 用当前基站查询位置，服务没有给出位置时返回null
	 */
	MLocation doApnPost() throws Exception;

	/**
	 * 用扫描到的Wi-Fi热点查询位置，服务没有给出位置时返回null
	 */
	MLocation doWifiPost() throws Exception;

	/**
	 * 用GPS坐标查询位置，服务没有给出位置时返回null
	 */
	MLocation doGpsPost(double lat, double lng) throws Exception;

	/**
	 * 定位服务返回的位置
	 */
	public static class MLocation {
		public double Latitude;
		public double Longitude;
	}
}
