/*
 * Stand-in for the baidu map SDK navigation: there is no navigation service here, so opening the
 * web navigation does nothing.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;

public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviPara para, Activity activity) {
	}
}
