/*
 * Stand-in for the baidu map SDK navigation request: start and end point.
 */
package com.baidu.mapapi.navi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NaviPara {

	public GeoPoint startPoint;
	public GeoPoint endPoint;
}
