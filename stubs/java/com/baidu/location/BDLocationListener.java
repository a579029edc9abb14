/*
 * Stand-in for the baidu location SDK listener: receives fixes (and place fixes, which the
 * stand-in client never sends).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
