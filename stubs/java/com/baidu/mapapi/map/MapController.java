/*
 * Stand-in for the baidu map SDK map controller: there is no drawn map to zoom or move.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	public void setZoom(float zoom) {
	}

	public void enableClick(boolean enable) {
	}

	public void animateTo(GeoPoint point) {
	}
}
