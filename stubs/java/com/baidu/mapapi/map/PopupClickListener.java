/*
 * Stand-in for the baidu map SDK popup tap listener.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {

	void onClickedPopup(int index);
}
