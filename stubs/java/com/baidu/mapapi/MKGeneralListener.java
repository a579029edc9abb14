/*
 * Stand-in for the baidu map SDK general listener: network and key (permission) errors of the
 * map manager. The stand-in manager has no network and checks no key, so it reports neither.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
