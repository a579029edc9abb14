/*
 * Stand-in for the baidu map SDK place (POI) found by a search.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String name;
	public String address;
	public String phoneNum;
	public GeoPoint pt;
}
