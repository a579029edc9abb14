/*
 * Stand-in for the baidu location SDK request options: the stand-in client has one fixed source
 * (see LocationClient), so the options change nothing.
 */
package com.baidu.location;

public class LocationClientOption {

	/** 网络定位优先 */
	public static final int NetWorkFirst = 2;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void setPoiDistance(float poiDistance) {
	}

	public void setPriority(int priority) {
	}
}
