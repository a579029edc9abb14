/*
 * Stand-in for the baidu map SDK popup layer: the stand-in map draws no popup.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int offsetY) {
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int offsetY) {
	}

	public void hidePop() {
	}
}
