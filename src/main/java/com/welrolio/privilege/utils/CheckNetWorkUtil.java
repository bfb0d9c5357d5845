/*
 * Reports whether any network the system knows about is currently connected, checking every entry
 * rather than only the active one.
 */
package com.welrolio.privilege.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络是否可用 (与MainActivity.isNetworkAvailable相同)
 */
public class CheckNetWorkUtil {

	public Context context;

	public CheckNetWorkUtil(Context context) {
		this.context = context;
	}

	/**
	 * 有一个网络处于CONNECTED状态即为可用
	 */
	public boolean isNetworkAvailable() {
		boolean bisConnFlag = false;
		ConnectivityManager conManager = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, or a null list of networks, leaves the result false.
		if (conManager != null) {
			NetworkInfo[] networkinfo = conManager.getAllNetworkInfo();
			if (networkinfo != null) {
				for (int i = 0; i < networkinfo.length; i++) {
					if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						// Stops at the first connected network found.
						bisConnFlag = true;
						break;
					}
				}
			}
		}
		return bisConnFlag;
	}
}
