/*
 * Stand-in for the map SDK's MapActivity (the real SDK is a renderer that cannot be had here).
 * It only records the map mode; the project's map screens extend it.
 */
package com.mapabc.mapapi;

import android.app.Activity;

public class MapActivity extends Activity {

	public static final int MAP_MODE_VECTOR = 2;

	private int mapMode;

	/** Only recorded: the app calls it before requestWindowFeature. */
	public void setMapMode(int mode) {
		mapMode = mode;
	}

	protected boolean isRouteDisplayed() {
		return false;
	}
}
