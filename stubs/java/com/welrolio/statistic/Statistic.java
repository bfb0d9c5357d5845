/*
 * Stand-in for the maker's analytics SDK (not served, not rebuilt): the app reports page views and
 * API calls to it. This one only logs them; it sends and stores nothing.
 */
package com.welrolio.statistic;

import android.content.Context;
import android.util.Log;

public class Statistic {

	private static final String TAG = "Statistic";

	public static void start(Context context) {
		Log.d(TAG, "start " + context.getPackageName());
	}

	public static void callPage(String page) {
		Log.d(TAG, "page " + page);
	}

	public static void pageEnd() {
		Log.d(TAG, "page end");
	}

	public static void end() {
		Log.d(TAG, "end");
	}

	public static void callApiCount(String url, String label) {
		Log.d(TAG, "api " + label + " " + url);
	}
}
