/*
 * Stand-in for the baidu map SDK search: there is no place service here, so a nearby search is
 * answered at once with "not found" (no result, a nonzero error).
 */
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	/** 未找到结果 */
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public void setPoiPageCapacity(int capacity) {
	}

	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		if (listener != null) {
			listener.onGetPoiResult(null, 0, ERROR_RESULT_NOT_FOUND);
		}
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
