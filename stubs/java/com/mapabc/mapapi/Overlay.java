/* Stand-in for the map SDK's overlay base type (the element type of MapView.getOverlays()). */
package com.mapabc.mapapi;

import android.graphics.Canvas;

public abstract class Overlay {

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}
}
