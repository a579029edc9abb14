/*
 * A ScrollView that records where each touch went down and declines to intercept moves that are
 * more horizontal than vertical.
 */
package com.symetro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 放在ViewPager中的ScrollView：只拦截竖直方向的滑动，横向滑动留给ViewPager翻页
 */
public class ViewPagerScrollView extends ScrollView {

	private float mDownX;
	private float mDownY;

	public ViewPagerScrollView(Context context) {
		super(context);
	}

	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: down at (100,100), move to (140,110): 40 > 10, so false is returned and
			// this view does not take the gesture.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
