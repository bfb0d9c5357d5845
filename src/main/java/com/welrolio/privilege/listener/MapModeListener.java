/*
 * Keeps a reference to the map-mode activity for event handlers, and defines no handlers of its
 * own.
 */
package com.welrolio.privilege.listener;

import com.welrolio.privilege.activity.MapModeActivity;

/**
 * 地图模式
 * @see com.welrolio.privilege.activity.MapModeActivity
 */
public class MapModeListener {

	public MapModeActivity mapModeActivity;

	public MapModeListener(MapModeActivity mapModeActivity) {
		this.mapModeActivity = mapModeActivity;
	}
}
