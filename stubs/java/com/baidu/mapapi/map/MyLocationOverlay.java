/*
 * Stand-in for the baidu map SDK own-position layer: the stand-in map draws no position and
 * reports no taps.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {

	public enum LocationMode {
		FOLLOWING
	}

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public void setMarker(Drawable marker) {
	}

	public void enableCompass() {
	}

	public void setLocationMode(LocationMode mode) {
	}

	protected boolean dispatchTap() {
		return false;
	}
}
