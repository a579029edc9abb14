/*
 * Extends the map view so that a touch the map itself leaves unhandled closes the popup overlay
 * held in the static pop field.
 */
package com.symetro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

/**
 * 地图View：点击地图空白处时关闭弹出的药店泡泡
 */
public class MyLocationMapView extends MapView {
	/**
	 * Static, so one popup is shared by every instance of this class; code that shows a popup must
	 * store it here for taps to close it.
	 */
	public static PopupOverlay pop = null;

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Acts only when super does not consume the event, and only on ACTION_UP, so down and move
		// events of the same tap do not hide it.
		if (!super.onTouchEvent(event)) {
			if (pop != null && event.getAction() == MotionEvent.ACTION_UP) {
				pop.hidePop();
			}
			return false;
		}
		return true;
	}
}
